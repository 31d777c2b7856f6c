/*
 * Keeps a working copy of a voice's signs in the SignTempPool table. insert fills the pool from a
 * voice's signs; save and delete edit pool rows with status codes and post CRUDSignTempPool
 * events. hasUpdated compares the pool against the stored signs, and saveToTruthSign writes the
 * pool back over those signs and empties it. The two covert methods copy the same fields in each
 * direction, local id included, so a row keeps its id in both tables. isOverCount and the three
 * count checks cap non-deleted pool rows per voice, with limits set by login and VIP state.
 */
package com.drasatro.moice.helper;

import com.drasatro.moice.App;
import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.greendao.SignTempPoolDao;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.CRUDSign;
import com.drasatro.moice.event.CRUDSignTempPool;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.TLog;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

public class SignTempPoolDBHelper extends BaseDBHelper {
    private static final String TAG = SignTempPoolDBHelper.class.getSimpleName();

    /**
     * Copies every listed field, local id included, into a new pool row; the reverse covert below
     * copies the same set, so a round trip keeps these values.
     */
    public static SignTempPool covert(Sign sign){
        SignTempPool signTempPool = new SignTempPool();

        signTempPool.setLocalId(sign.getLocalId());
        signTempPool.setUserGuid(sign.getUserGuid());
        signTempPool.setVoiceId(sign.getVoiceId());
        signTempPool.setSignType(sign.getSignType());
        signTempPool.setUrl(sign.getUrl());
        signTempPool.setImgSize(sign.getImgSize());
        signTempPool.setSignContent(sign.getSignContent());
        signTempPool.setSyncTimestamp(sign.getSyncTimestamp());
        signTempPool.setSignTime(sign.getSignTime());

        signTempPool.setCreateDate(sign.getCreateDate());
        signTempPool.setUpdateDate(sign.getUpdateDate());
        signTempPool.setPublic1(sign.getPublic1());
        signTempPool.setPublic2(sign.getPublic2());
        signTempPool.setDataStatus(sign.getDataStatus());

        return signTempPool;
    }

    public static Sign covert(SignTempPool signTempPool){
        Sign sign = new Sign();

        sign.setLocalId(signTempPool.getLocalId());
        sign.setUserGuid(signTempPool.getUserGuid());
        sign.setVoiceId(signTempPool.getVoiceId());
        sign.setSignType(signTempPool.getSignType());
        sign.setUrl(signTempPool.getUrl());
        sign.setImgSize(signTempPool.getImgSize());
        sign.setSignContent(signTempPool.getSignContent());
        sign.setSyncTimestamp(signTempPool.getSyncTimestamp());
        sign.setSignTime(signTempPool.getSignTime());

        sign.setCreateDate(signTempPool.getCreateDate());
        sign.setUpdateDate(signTempPool.getUpdateDate());
        sign.setPublic1(signTempPool.getPublic1());
        sign.setPublic2(signTempPool.getPublic2());
        sign.setDataStatus(signTempPool.getDataStatus());

        return sign;
    }


    /**
     * Reports whether the pool differs from the stored signs of voice. The pool is loaded whole,
     * not filtered by voice, and a size mismatch returns true at once; two empty lists return
     * false. Each sign is then matched by local id and compared on type, time, status, update
     * date, content and url, logging both sides at the first difference. Create date, image size
     * and the public fields are not compared. Example: three pool rows against two signs return
     * true from the size check.
     */
    public static boolean hasUpdated(Voice voice) {
        List<SignTempPool> signTempPoolList = App.getSignTempPoolDao().loadAll();
        //原始数据
        List<Sign> signList = SignDBHelper.queryByVoiceId(voice.getLocalId());
        if(signTempPoolList.size()!=signList.size()){
            TLog.e(TAG,"size not same");
            return true;
        }

        if(signTempPoolList.size()==0)
            return false;


        for(int i=0;i<signList.size();i++){
            Sign sign = signList.get(i);
            if(!signTempPoolList.contains(sign)){
                TLog.e(TAG,"not contains");
                return true;
            }

            // Loaded by the sign's local id, which insert keeps when it copies signs into the
            // pool.
            SignTempPool signTempPool = App.getSignTempPoolDao().load(sign.getLocalId());

            if(signTempPool.getSignType()!=sign.getSignType()||
                    signTempPool.getSignTime()!=sign.getSignTime()||
                    signTempPool.getDataStatus()!=sign.getDataStatus()||
                    !Common.isEquals(signTempPool.getUpdateDate(),sign.getUpdateDate())||
                    !Common.isEquals(signTempPool.getSignContent(),sign.getSignContent())||
                    !Common.isEquals(signTempPool.getUrl(),sign.getUrl())){
                TLog.e(TAG,"temp:"+signTempPool.getSignType()+"  sign:"+sign.getSignType());
                TLog.e(TAG,"temp:"+signTempPool.getSignTime()+"  sign:"+sign.getSignTime());
                TLog.e(TAG,"temp:"+signTempPool.getDataStatus()+"  sign:"+sign.getDataStatus());
                TLog.e(TAG,"temp:"+signTempPool.getUpdateDate()+"  sign:"+sign.getUpdateDate());
                TLog.e(TAG,"temp:"+signTempPool.getSignContent()+"  sign:"+sign.getSignContent());
                TLog.e(TAG,"temp:"+signTempPool.getUrl()+"  sign:"+sign.getUrl());
                TLog.e(TAG,"failed not same");
                return true;
            }
        }


        return false;
    }

    /**
     * Sorted by sign time, with create date breaking ties; rows with status 4 are included, since
     * no status filter is applied.
     */
    public static List<SignTempPool> queryAll() {
        return App.getSignTempPoolDao().queryBuilder()
                .orderAsc(SignTempPoolDao.Properties.SignTime)
                .orderAsc(SignTempPoolDao.Properties.CreateDate)
                .list();
    }

    /**
     * New rows get the current user's guid and status 2 when logged in, or an empty guid and
     * status 1 when not, then post event code 1. For an existing row only the sign content is
     * taken from data: status 0 becomes 3, other statuses stay, and the update date is refreshed
     * before the update and event code 3. Example: a row stored with status 2 keeps 2 after an
     * edit.
     */
    public static void save(SignTempPool data) {

        SignTempPool old = App.getSignTempPoolDao().load(data.getLocalId());
        if (null == old) {
            if (isLogin()) {
                data.setUserGuid(getUser().getGuid());
                data.setDataStatus(2);
            } else {
                data.setUserGuid("");
                data.setDataStatus(1);
            }
            App.getSignTempPoolDao().insert(data);
            EventBus.getDefault().post(new CRUDSignTempPool(1,data));
        }else {
            if (old.getDataStatus() == 0) {
                old.setDataStatus(3);
            }
            old.setUpdateDate(DateUtils.getCurrentSSSFullUTCTime());
            old.setSignContent(data.getSignContent());
            App.getSignTempPoolDao().update(old);
            EventBus.getDefault().post(new CRUDSignTempPool(3,old));
        }
    }

    // counts entries whose status is not 4 (deleted)
    public static long queryNotDeleteSize() {
        return App.getSignTempPoolDao().queryBuilder()
                .where(SignTempPoolDao.Properties.DataStatus.notEq(4))
                .count();
    }

    /**
     * Logged in and not status 2, the row is kept with status 4 and a fresh update date, so counts
     * filtering notEq(4) drop it. Status 2 rows, and any row while logged out, are removed
     * outright. Event code 4 is posted in both cases.
     */
    public static void delete(SignTempPool signTempPool) {
        if (isLogin() && signTempPool.getDataStatus() != 2) {
            signTempPool.setDataStatus(4);
            signTempPool.setUpdateDate(DateUtils.getCurrentSSSFullUTCTime());
            App.getSignTempPoolDao().update(signTempPool);
        } else {
            App.getSignTempPoolDao().delete(signTempPool);
        }
        EventBus.getDefault().post(new CRUDSignTempPool(4,signTempPool));
    }

    public static void deleteAll(){
        App.getSignTempPoolDao().deleteAll();
    }

    /**
     * Replaces the whole pool with copies of signList; rows already there, of any voice, are
     * cleared first.
     */
    public static void insert(List<Sign> signList) {
        deleteAll();

        for(Sign sign:signList)
            App.getSignTempPoolDao().insert(covert(sign));
    }

    /**
     * Does nothing on an empty pool, not even the event. Otherwise it clears the stored signs of
     * the first row's voice id, inserts every pool row converted back to Sign (status 4 rows
     * included), empties the pool and posts CRUDSign(3). Clearing first leaves room for rows that
     * share local ids with those signs.
     */
    public static void saveToTruthSign(){
        List<SignTempPool> signTempPoolList = queryAll();
        if(signTempPoolList.size()>0) {
            SignDBHelper.pureDelete(SignDBHelper.queryByVoiceId(signTempPoolList.get(0).getVoiceId()));

            for(SignTempPool signTempPool:signTempPoolList){
                SignDBHelper.pureInsert(covert(signTempPool));
            }
            deleteAll();
            EventBus.getDefault().post(new CRUDSign(3));
        }
    }

    /**
     * Same check with the dialog shown.
     */
    public static boolean isOverCount(SupportActivity activity, String voiceId) {
        return isOverCount(activity, voiceId, true);
    }

    /**
     * Checks the non-deleted pool rows of voiceId against a limit chosen by state, each reached at
     * equality: 100 for a logged-in VIP, 6 when logged in without VIP, and 3 when logged out. When
     * showDialog is true, the matching dialog is shown: a plain message for VIPs, the VIP offer
     * for TYPE_SIGN, or the login prompt. Example: logged in, not VIP, with six rows gives 6 >= 6,
     * so the result is true.
     */
    public static boolean isOverCount(SupportActivity activity, String voiceId, boolean showDialog) {
        if (UserHelper.getInstance().isLogin()) {
            if (VIPHelper.isVIP()) {
                if (isOverVIPCount(voiceId)) {
                    if (showDialog) {
                        DialogManager.showMessageDialog(activity, "当前录音标记过多，无法继续添加", "", "我知道了", null);
                    }
                    return true;
                }
            } else {
                if (isOverLoginCount(voiceId)) {
                    if (showDialog) {
                        DialogManager.showVipDialog(activity, VIPHelper.TYPE_SIGN);
                    }
                    return true;
                }
            }
        } else {
            if (isOverNoLoginCount(voiceId)) {

                if (showDialog) {
                    DialogManager.showLoginContinueDialog(activity, "标记");
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Status 4 rows are left out of the count for all three limits.
     */
    public static boolean isOverNoLoginCount(String voiceId) {
        return App.getSignTempPoolDao().queryBuilder().where(SignTempPoolDao.Properties.VoiceId.eq(voiceId))
                .where(SignTempPoolDao.Properties.DataStatus.notEq(4))
                .count() >= 3;
    }

    public static boolean isOverLoginCount(String voiceId) {
        return App.getSignTempPoolDao().queryBuilder().where(SignTempPoolDao.Properties.VoiceId.eq(voiceId))
                .where(SignTempPoolDao.Properties.DataStatus.notEq(4))
                .count() >= 6;
    }

    public static boolean isOverVIPCount(String voiceId) {
        return App.getSignTempPoolDao().queryBuilder().where(SignTempPoolDao.Properties.VoiceId.eq(voiceId))
                .where(SignTempPoolDao.Properties.DataStatus.notEq(4))
                .count() >= 100;
    }

    /**
     * Matches rows of the current user's guid, or the empty guid that save stores when logged out.
     */
    public static WhereCondition getUserCondition(){
        if(isLogin())
            return SignTempPoolDao.Properties.UserGuid.eq(getUser().getGuid());
        else
            return SignTempPoolDao.Properties.UserGuid.eq("");
    }
}
