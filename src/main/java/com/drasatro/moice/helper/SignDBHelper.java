/*
 * Manages per-voice marker (Sign) rows in greenDAO. The checked methods mark or filter rows with
 * data status 4 and post CRUDSign events, while the pure methods call the DAO directly with no
 * status change or event. isOverCount caps the markers on each voice at 3, 6 or 100, depending on
 * login and VIP state.
 */
package com.drasatro.moice.helper;

import com.drasatro.moice.App;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.greendao.SignDao;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.CRUDSign;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.utils.DateUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

public class SignDBHelper extends BaseDBHelper {

    public static void delete(Sign sign) {
        // When logged in, rows whose status is not 2 are kept with status 4 and a millisecond
        // update date. Rows with status 2, and every row when logged out, are deleted outright.
        if (isLogin() && sign.getDataStatus() != 2) {
            sign.setDataStatus(4);
            sign.setUpdateDate(DateUtils.getCurrentSSSFullUTCTime());
            App.getSignDao().update(sign);
        } else {
            App.getSignDao().delete(sign);
        }
        EventBus.getDefault().post(new CRUDSign(4));
    }

    public static List<Sign> queryByVoice(String voiceId) {
        // Skips status-4 rows and orders by sign time, with the creation date breaking ties.
        return App.getSignDao().queryBuilder()
                .where(SignDao.Properties.VoiceId.eq(voiceId))
                .where(SignDao.Properties.DataStatus.notEq(4))
                .orderAsc(SignDao.Properties.SignTime)
                .orderAsc(SignDao.Properties.CreateDate)
                .list();
    }

    /**
     * Hides BaseDBHelper.getUserCondition. getSigns is the only query here filtered by user; the
     * per-voice queries match on voice id alone.
     */
    public static WhereCondition getUserCondition() {
        if (isLogin()) {
            return SignDao.Properties.UserGuid.eq(getUser().getGuid());
        } else {
            return SignDao.Properties.UserGuid.eq("");
        }
    }
    public static List<Sign> getSigns() {
        return App.getSignDao().queryBuilder().where(getUserCondition()).list();
      }
  
    /**
     * Shows a dialog and returns true when the voice already has as many live markers as the limit
     * allows. VIPs are checked against 100 with a message dialog, other logged-in users against 6
     * with the VIP dialog (code 4), and logged-out users against 3 with the login-continue dialog.
     * For example, a non-VIP with 6 live markers gets true.
     */
    public static boolean isOverCount(SupportActivity activity, String voiceId) {
        if (UserHelper.getInstance().isLogin()) {
            if (VIPHelper.isVIP()) {
                if (isOverVIPCount(voiceId)) {
                    DialogManager.showMessageDialog(activity,
                            "\u5f53\u524d\u5f55\u97f3\u6807\u8bb0\u8fc7\u591a\uff0c\u65e0\u6cd5\u7ee7\u7eed\u6dfb\u52a0", "",
                            "我知道了", null);
                    return true;
                }
            } else {
                if (isOverLoginCount(voiceId)) {
                    DialogManager.showVipDialog(activity, 4);
                    return true;
                }
            }
        } else {
            if (isOverNoLoginCount(voiceId)) {
                DialogManager.showLoginContinueDialog(activity, "标记");
                return true;
            }
        }
        return false;
    }
    public static boolean isOverNoLoginCount(String voiceId) {
        long signCounts = App.getSignDao().queryBuilder()
                .where(SignDao.Properties.VoiceId.eq(voiceId))
                .where(SignDao.Properties.DataStatus.notEq(4))
                .count();
        return signCounts >= 3;
    }

    public static boolean isOverLoginCount(String voiceId) {
        long signCounts = App.getSignDao().queryBuilder()
                .where(SignDao.Properties.VoiceId.eq(voiceId))
                .where(SignDao.Properties.DataStatus.notEq(4))
                .count();
        return signCounts >= 6;
    }

    public static boolean isOverVIPCount(String voiceId) {
        long signCounts = App.getSignDao().queryBuilder()
                .where(SignDao.Properties.VoiceId.eq(voiceId))
                .where(SignDao.Properties.DataStatus.notEq(4))
                .count();
        return signCounts >= 100;
    }
    /**
     * Unlike queryByVoice, this also returns status-4 rows and applies no ordering.
     */
    public static List<Sign> queryByVoiceId(String voiceId) {
      return App.getSignDao().queryBuilder()
              .where(SignDao.Properties.VoiceId.eq(voiceId))
              .list();
      }


    /**
     * Matches signs by the voice's local id and removes them in one transaction.
     */
    public static void pureDelete(Voice voice) {
        List<Sign> signs = App.getSignDao()
                .queryBuilder()
                .where(SignDao.Properties.VoiceId.eq(voice.getLocalId()))
                .list();
        pureDelete(signs);
    }

    public static void pureDelete(List<Sign> signs) {
        App.getSignDao().deleteInTx(signs);
    }

    public static void pureDelete(Sign sign) {
        App.getSignDao().delete(sign);
    }

    public static void pureUpdate(Sign sign) {
        App.getSignDao().update(sign);
    }

    public static void pureInsert(Sign sign) {
        App.getSignDao().insert(sign);
    }

}
