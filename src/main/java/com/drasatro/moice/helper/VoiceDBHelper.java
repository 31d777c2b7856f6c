/*
 * Stores and removes Voice rows and caps voices per category. insert, update and delete set the
 * owner and status and post CRUDVoice events, while the pure methods write the table directly with
 * no status change or event. saveRecordingVoice finishes a recorded voice by filling its status,
 * length and size, rebuilding its enclosure and passing it to update. The count checks and
 * isOverCloud compare stored non-deleted voices against limits chosen by login and VIP state.
 */
package com.drasatro.moice.helper;

import com.drasatro.moice.App;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.greendao.SignDao;
import com.drasatro.moice.data.greendao.VoiceDao;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.CRUDVoice;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.TLog;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

import java.io.File;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

public class VoiceDBHelper extends BaseDBHelper {
    private static final String TAG = VoiceDBHelper.class.getSimpleName();

    /**
     * Tags the voice with the current user's guid, or an empty guid when logged out, before the
     * plain insert and event code 1; the status is left as voice carries it.
     */
    public static void insert(Voice voice) {
        if (isLogin())
            voice.setUserGuid(getUser().getGuid());
        else
            voice.setUserGuid("");

        pureInsert(voice);
        EventBus.getDefault().post(new CRUDVoice(1));

    }

    /**
     * Nothing is written when no row with this id exists. The passed voice replaces the stored
     * row. Statuses 0 and 3 of the stored row, and 7 while logged in, become 3 with a new update
     * date, while other statuses keep whatever voice carries (logged out, a finished 7 is 1).
     */
    public static void update(Voice voice) {
        Voice old = App.getVoiceDao().load(voice.getLocalId());
        if (old != null) {
            if (old.getDataStatus() == 0 || old.getDataStatus() == 3 ||
                    (old.getDataStatus() == 7 && isLogin())) {
                voice.setDataStatus(3);
                voice.setUpdateDate(DateUtils.getCurrentSSSFullUTCTime());
            }

            App.getVoiceDao().update(voice);
            EventBus.getDefault().post(new CRUDVoice(3, voice));
        }

    }

    /**
     * Only statuses 6, 7 and 8 are finished here. Logged in, 6 becomes 2 and 7 or 8 become 3;
     * logged out, any of them becomes 1. The stored row still has the old status when update runs,
     * so a stored 7 while logged in is set to 3 there again, while 6 and 8 keep the new value.
     * Other statuses go straight to update.
     */
    public static void saveRecordingVoice(Voice voice) {
        if (voice.getDataStatus() == 6 || voice.getDataStatus() == 7 ||
                voice.getDataStatus() == 8) {
            if (UserHelper.getInstance().isLogin()) {
                voice.setUserGuid(UserHelper.getInstance().getUser().getGuid());
                if (voice.getDataStatus() == 6)
                    voice.setDataStatus(2);
                else
                    voice.setDataStatus(3);

            } else {
                voice.setDataStatus(1);
            }
            File file = new File(voice.getLocalUrl());
            // The WAV duration is divided by 1000 and truncated to int, and the file length in
            // bytes is divided by 1024: a 2,500,000-byte file gives size 2441.
            voice.setVoiceTime((int) (WavUtils.getWavDuration(voice.getLocalUrl()) / 1000));
            TLog.e(TAG, "voiceTime:" + voice.getVoiceTime());
            voice.setVoiceSize((int) (file.length() / 1024));
            voice.setIsUploaded(0);
            // The enclosure is cleared before the insert, so it is rebuilt from the current voice.
            EnclosureDBHelper.pureDelete(voice);
            EnclosureDBHelper.insert(voice);
        }
        update(voice);

    }

    /**
     * Logged in, each sign of the voice and the voice itself go through the soft-delete rules
     * below; logged out, pureDelete removes signs, enclosure and row outright. Event code 4
     * follows either way.
     */
    public static void delete(Voice voice) {
        List<Sign> signs = App.getSignDao().queryBuilder().where(SignDao.Properties.VoiceId.eq(voice.getLocalId())).list();
        //签名全部删除
        if (isLogin()) {
            for (int i = 0; i < signs.size(); i++)
                deleteSign(signs.get(i));

            deleteVoice(voice);
        } else {
            pureDelete(voice);
        }
        EventBus.getDefault().post(new CRUDVoice(4));
    }

    /**
     * Status 2 rows are deleted; any other stored row gets status 4, and the passed sign is
     * written over it. No row with this id means nothing happens.
     */
    private static void deleteSign(Sign sign) {
        Sign old = App.getSignDao().load(sign.getLocalId());
        if (null != old) {
            if (2 == old.getDataStatus()) {
                App.getSignDao().delete(sign);
            } else {
                sign.setDataStatus(4);
                App.getSignDao().update(sign);
            }
        }
    }

    /**
     * Same status 2 versus status 4 rule as deleteSign, then the enclosure of the stored row is
     * removed after either branch.
     */
    private static void deleteVoice(Voice voice) {
        Voice old = App.getVoiceDao().load(voice.getLocalId());
        if (null != old) {
            if (2 == old.getDataStatus()) {
                App.getVoiceDao().delete(voice);
            } else {
                voice.setDataStatus(4);
                App.getVoiceDao().update(voice);
            }
        }
        EnclosureDBHelper.pureDelete(old); //直接删除源文件，并不关联服务器中此文件的删除
    }

    /**
     * Matches the current user's guid, or the empty guid that insert stores when logged out.
     */
    public static WhereCondition getUserCondition() {
        if (isLogin())
            return VoiceDao.Properties.UserGuid.eq(getUser().getGuid());
        else
            return VoiceDao.Properties.UserGuid.eq("");
    }


    public static List<Voice> queryVoicesByCategoryId(String categoryId) {
        return App.getVoiceDao().queryBuilder().where(VoiceDao.Properties.CategoryId.eq(categoryId)).list();
    }

    public static Voice queryVoiceById(String voiceId) {
        return App.getVoiceDao().load(voiceId);
    }


    /**
     * Limits per category, each reached at equality: 3 when logged out, counting only rows with an
     * empty guid; 6 when logged in; 999 for a VIP. A dialog is always shown on the true path.
     */
    public static boolean isOverCount(SupportActivity activity, String categoryId) {
        if (UserHelper.getInstance().isLogin()) {
            if (VIPHelper.isVIP()) {
                if (isOverVIPCount(categoryId)) {
                    DialogManager.showMessageDialog(activity, "当前文件夹内的文件数量已达到上限，建议清理后再进行操作哦~", "", "我知道了", null);
                    return true;
                }
            } else {
                if (isOverLoginCount(categoryId)) {
                    DialogManager.showVipDialog(activity, VIPHelper.TYPE_VOICE);
                    return true;
                }
            }
        } else {
            if (isOverNoLoginCount(categoryId)) {
                DialogManager.showLoginContinueDialog(activity, "录音");
                return true;
            }
        }
        return false;
    }

    // sums the sizes of the user's uploaded, non-deleted voices
    public static boolean isOverCloud() {
        // The sum of voice sizes, which saveRecordingVoice stores in KB, must exceed vipSpace
        // strictly to count as over; equality returns false.
        int size = 0;
        List<Voice> voiceList = App.getVoiceDao().queryBuilder().where(getUserCondition())
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .where(VoiceDao.Properties.IsUploaded.eq(1))
                .list();
        for (Voice voice : voiceList)
            size += voice.getVoiceSize();

        if (size > UserHelper.getInstance().getUser().getVipSpace())
            return true;
        return false;
    }

    public static boolean isOverNoLoginCount(String categoryId) {
        return App.getVoiceDao().queryBuilder().where(VoiceDao.Properties.CategoryId.eq(categoryId)).where(VoiceDao.Properties.UserGuid.eq(""))
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .count() >= 3;
    }

    public static boolean isOverLoginCount(String categoryId) {
        return App.getVoiceDao().queryBuilder().where(VoiceDao.Properties.CategoryId.eq(categoryId))
                .where(VoiceDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .count() >= 6;
    }

    /**
     * Asks whether adding increaseCount would pass 6: 4 stored plus 2 gives 6, not over, while 4
     * plus 3 gives 7, over. With increaseCount 0, a full category of 6 is not over, unlike the
     * one-argument form.
     */
    public static boolean isOverLoginCount(String categoryId, long increaseCount) {
        return App.getVoiceDao().queryBuilder().where(VoiceDao.Properties.CategoryId.eq(categoryId))
                .where(VoiceDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .count() + increaseCount > 6;
    }

    public static boolean isOverVIPCount(String categoryId) {
        return App.getVoiceDao().queryBuilder().where(VoiceDao.Properties.CategoryId.eq(categoryId))
                .where(VoiceDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .count() >= 999;
    }

    /**
     * Same rule with 999: 997 stored plus 2 is allowed, plus 3 is over.
     */
    public static boolean isOverVIPCount(String categoryId, long increaseCount) {
        return App.getVoiceDao().queryBuilder().where(VoiceDao.Properties.CategoryId.eq(categoryId))
                .where(VoiceDao.Properties.UserGuid.eq(UserHelper.getInstance().getUser().getGuid()))
                .where(VoiceDao.Properties.DataStatus.notEq(4))
                .count() + increaseCount > 999;
    }


    /**
     * Signs and enclosures go before the voice row, with no status check and no event.
     */
    public static void pureDelete(Voice voice) {

        SignDBHelper.pureDelete(voice);
        EnclosureDBHelper.pureDelete(voice);
        App.getVoiceDao().delete(voice);
    }

    public static void pureDelete(List<Voice> voiceList) {
        for (Voice voice : voiceList) {
            pureDelete(voice);
        }
    }

    /**
     * Writes voice as is, without update's status and date handling or an event.
     */
    public static void pureUpdate(Voice voice) {
        App.getVoiceDao().update(voice);
    }

    public static void pureUpdate(List<Voice> voiceList) {
        for (Voice voice : voiceList)
            pureUpdate(voice);
    }

    /**
     * Inserts without setting the guid or posting an event; insert adds both.
     */
    public static void pureInsert(Voice voice) {
        App.getVoiceDao().insert(voice);
    }
}
