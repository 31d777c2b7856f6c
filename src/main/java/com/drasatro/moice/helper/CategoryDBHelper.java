/*
 * Manages folder (Category) rows in the local greenDAO store and posts a CRUDCategory event on the
 * default EventBus after each change. Rows belong to the logged-in user's guid, or to an empty
 * guid when nobody is logged in. A delete drops the row unless its data status is 0; in that case
 * the row is kept with status 4, which the live-folder list and the counts exclude. Folder deletes
 * also reach voice, sign and enclosure rows.
 */
package com.drasatro.moice.helper;

import com.drasatro.moice.App;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.greendao.CategoryDao;
import com.drasatro.moice.data.greendao.SignDao;
import com.drasatro.moice.data.greendao.VoiceDao;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.CRUDCategory;
import com.drasatro.moice.event.CRUDVoice;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.TLog;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

public class CategoryDBHelper extends BaseDBHelper {

    private static final String TAG = CategoryDBHelper.class.getSimpleName();

    public static void insert(Category category) {
        // One timestamp serves as both the create and the update date, and the sort key records
        // the creation moment in milliseconds as a string.
        String timeNow = DateUtils.getCurrentFullUTCTime();
        category.setCreateDate(timeNow);
        category.setUpdateDate(timeNow);
        category.setSort(String.valueOf(System.currentTimeMillis()));

        // Logged-out rows get an empty guid because getUserCondition matches exactly that guid
        // when nobody is logged in. After login these rows no longer match the filter.
        if (isLogin()) {
            category.setUserGuid(getUser().getGuid());
            category.setDataStatus(2);
        } else {
            category.setDataStatus(1);
            category.setUserGuid("");
        }
        App.getCategoryDao().insert(category);


        EventBus.getDefault().post(new CRUDCategory(1, category));
    }

    public static void update(Category category) {
        String timeNow = DateUtils.getCurrentFullUTCTime();
        category.setUpdateDate(timeNow);
        // Only status 0 is changed, to 3; every other status is kept, while the update date is
        // refreshed in all cases.
        if (category.getDataStatus() == 0) {
            category.setDataStatus(3);
        }
        App.getCategoryDao().update(category);
        EventBus.getDefault().post(new CRUDCategory(3, category));
    }

    public static Category queryCategory(String guid) {
        return App.getCategoryDao().load(guid);
    }

    /**
     * 获取所有的文件夹
     *
     */
    public static List<Category> queryCategories() {
        // The getUserCondition called here is this class's own static method, not BaseDBHelper's,
        // because a static call binds to the class it is written in. Newest creation date comes
        // first, and rows with status 4 are included.
        return App.getCategoryDao().queryBuilder()
                .where(getUserCondition())
                .orderDesc(CategoryDao.Properties.CreateDate).list();
    }

    /**
     * 获取所有未删除的文件夹
     *
     */
    public static List<Category> getNoDeleteCategories() {
        return App.getCategoryDao().queryBuilder()
                .where(getUserCondition())
                .where(CategoryDao.Properties.DataStatus.notEq(4))
                .orderDesc(CategoryDao.Properties.CreateDate).list();
    }

    /**
     * Hides BaseDBHelper.getUserCondition; each category list and count in this class filters
     * through it.
     */
    public static WhereCondition getUserCondition() {
        if (isLogin()) {
            return CategoryDao.Properties.UserGuid.eq(getUser().getGuid());
        } else {
            return CategoryDao.Properties.UserGuid.eq("");
        }
    }

    /**
     * Detaches the folder's voices by clearing their category id and saving each one through
     * VoiceDBHelper.pureUpdate with a millisecond timestamp; the voices themselves are kept. The
     * folder is then removed by the status-0 rule, and both a category and a voice event are
     * posted because voice rows changed too.
     */
    public static void deleteOnlyFolder(Category category) {
        //删除语音的文件夹字段
        List<Voice> voices = App.getVoiceDao().queryBuilder()
                .where(VoiceDao.Properties.CategoryId.eq(category.getUuid())).list();
        for (Voice voice : voices) {
            voice.setCategoryId(null);
            voice.setUpdateDate(DateUtils.getCurrentSSSFullUTCTime());
            VoiceDBHelper.pureUpdate(voice);
        }

        if (category.getDataStatus() == 0) {
            category.setDataStatus(4);
            App.getCategoryDao().update(category);
        } else {
            App.getCategoryDao().delete(category);
        }

        EventBus.getDefault().post(new CRUDCategory(4, category));
        EventBus.getDefault().post(new CRUDVoice(4));

    }

    public static void deleteFolderAndVoices(Category category) {
        // For each voice the order is its signs (matched by the voice's local id), then its
        // enclosure rows and files, then the voice itself; the folder goes last. Signs, voices and
        // the folder follow the status-0 rule, while enclosures are always removed outright.
        List<Voice> voices = App.getVoiceDao().queryBuilder()
                .where(VoiceDao.Properties.CategoryId.eq(category.getUuid())).list();
        for (int i = 0; i < voices.size(); i++) {
            Voice voice = voices.get(i);
            List<Sign> signs = App.getSignDao().queryBuilder()
                    .where(SignDao.Properties.VoiceId.eq(voice.getLocalId())).list();
            for (int j = 0; j < signs.size(); j++) {
                Sign sign = signs.get(j);
                if (sign.getDataStatus() == 0) {
                    sign.setDataStatus(4);
                    App.getSignDao().update(sign);
                } else {
                    App.getSignDao().delete(sign);
                }
            }

            EnclosureDBHelper.pureDelete(voice);
            if (voice.getDataStatus() == 0) {
                voice.setDataStatus(4);
                App.getVoiceDao().update(voice);
            } else {
                App.getVoiceDao().delete(voice);
            }
        }
        if (category.getDataStatus() == 0) {
            category.setDataStatus(4);
            App.getCategoryDao().update(category);
        } else {
            App.getCategoryDao().delete(category);
        }
        EventBus.getDefault().post(new CRUDCategory(4, category));
        EventBus.getDefault().post(new CRUDVoice(4));
    }

    /**
     * Shows a dialog and returns true when the current user already has as many live folders as
     * allowed, so the caller should stop creating one. VIPs are checked against 300 with a message
     * dialog, other logged-in users against 1 with the VIP dialog (code 1), and logged-out users
     * get the login-continue dialog.
     */
    public static boolean isOverCount(SupportActivity activity) {
        TLog.e(TAG, "isOverCount isLogin:" + UserHelper.getInstance().isLogin());
        if (UserHelper.getInstance().isLogin()) {
            if (VIPHelper.isVIP()) {
                if (isOverVIPCount()) {
                    DialogManager.showMessageDialog(activity,
                            "\u5f53\u524d\u6587\u4ef6\u5939\u6570\u91cf\u8fc7\u591a\uff0c\u65e0\u6cd5\u7ee7\u7eed\u521b\u5efa",
                            "", "我知道了", null);
                    return true;
                }
            } else {
                if (isOverLoginCount()) {
                    DialogManager.showVipDialog(activity,1);
                    return  true;
                }
            }
        } else {
            if (isOverNoLoginCount()) {
                DialogManager.showLoginContinueDialog(activity,"文件夹");
                return true;
            }
        }
        return false;
    }

    public static boolean isOverNoLoginCount() {
        long categoryCounts = App.getCategoryDao().queryBuilder()
                .where(getUserCondition())
                .where(CategoryDao.Properties.DataStatus.notEq(4))
                .count();
        return categoryCounts>=0;
    }
    /**
     * Counts this user's folders whose status is not 4. For example, one live folder gives 1 >= 1,
     * so a logged-in non-VIP user cannot create a second.
     */
    public static boolean isOverLoginCount() {
        long categoryCounts = App.getCategoryDao().queryBuilder()
                .where(getUserCondition())
                .where(CategoryDao.Properties.DataStatus.notEq(4))
                .count();
        return categoryCounts>=1;
    }
    public static boolean isOverVIPCount() {
        long categoryCounts = App.getCategoryDao().queryBuilder()
                .where(getUserCondition())
                .where(CategoryDao.Properties.DataStatus.notEq(4))
                .count();
        // With 299 live folders creation still passes; at 300 it is blocked.
        return categoryCounts>=300;
    }
}
