/*
 * Declares the MVP roles for the main screen. Each model method returns an Observable of a server
 * result and takes params and a cookie, except requestInsertIDFA. The presenter's request methods
 * take a user guid where the model takes a cookie. Its query methods take no arguments and answer
 * through the view's callback methods, while request results arrive through the response methods.
 * The presenter also holds a category and a folder type through getter and setter pairs.
 */
package com.drasatro.moice.feature.main;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.Announcement;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.UnreadCount;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.VersionCheck;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.data.params.DataToParams;
import com.drasatro.moice.data.params.SetReadingParams;
import com.drasatro.moice.data.params.UserInfoParams;
import com.drasatro.moice.data.params.VersionCheckParams;

import java.util.List;

import rx.Observable;

public interface MainContract {
    interface Model extends BaseContract.Model {
        // 请求公告
        Observable<ResultBean<Announcement>> requestAnnouncement(DataToParams params, String cookie);
        // 请求获取用户信息
        Observable<ResultBean<User>> requestUserInfo(UserInfoParams params, String cookie);
        /**
         * Takes neither params nor a cookie, unlike the other model requests.
         */
        Observable<ResultBean> requestInsertIDFA();
        // 检查应用版本
        Observable<ResultBean<VersionCheck>> requsetCheckVersion(VersionCheckParams params, String cookie);
        // 通知云端已查看新消息
        Observable<ResultBean> requestSetReading(SetReadingParams params, String cookie);
        // 请求获取未读消息数
        Observable<ResultBean<UnreadCount>> requestUnreadCount(DataToParams params, String cookie);

    }

    interface View extends BaseContract.View {
        // 响应返回分类数据
        void callbackCategories(List<Category> categories);
        // 返回当前编辑的语音
        void callbackEditingVoice(Voice editingVoice);
        // 返回未分类语音数
        void callbackUnfiledCount(long count);
        // 返回收藏文件夹语音数
        void callbackCollectionCount(long count);
        // 返回所有语音总数
        void callbackAllCount(long count);
        // 响应返回语音数据
        void callbackVoices(List<Voice> voices);
        // 返回无用户标识的语音数
        void callbackNullUserUuidCount(long count);
        // 响应返回公告数据
        void responseAnnouncement(Announcement announcement);
        // 响应更新用户信息
        void responseUserInfo(User user, boolean openVIP);
        /**
         * Receives the result of the presenter's requsetCheckVersion.
         */
        void responseCheckVersion(VersionCheck versionCheck);

        /**
         * Receives the result of requestSetReading.
         */
        void responseSetReading(ResultBean resultBean);
        /**
         * Receives the result of requestUnreadCount.
         */
        void responseUnreadCount(UnreadCount count);
    }

    interface Presenter extends BaseContract.Presenter {
        // 请求公告
        void requestAnnouncement(String guid);
        // 请求分类数据
        void queryCategories();
        // 请求未分类语音数
        void queryUnfiledCount();
        // 请求收藏语音数
        void queryCollectionCount();
        // 请求所有语音总数
        void queryAllCount();
        // 请求获取语音
        void queryVoices();
        // 请求当前编辑语音
        void queryEditingVoice();
        // 请求更新用户信息
        void requestUserInfo(UserInfoParams params, String guid, boolean openVIP);
        void requestInsertIDFA();
        // 检查新版本
        void requsetCheckVersion(VersionCheckParams params, String guid);

        void requestSetReading(SetReadingParams params, String guid);

        /**
         * Takes only the guid, and the presenter builds whatever params the model's
         * requestUnreadCount needs.
         */
        void requestUnreadCount(String guid);


        // 请求无用户标识的语音数
        void queryNullUserUuidCount();

        /**
         * State held by the presenter; setCategory and setFolderType replace it, and the getters
         * return the last values set.
         */
        Category getCategory();
        void setCategory(Category category);
        int getFolderType();
        void setFolderType(int folderType);


        void updateNullUserGuidData();
    }
}
