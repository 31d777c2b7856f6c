/*
 * Wraps the server calls the main screen needs as RxJava Observables: user info, IDFA report,
 * version check, unread count, announcements and marking messages read. All six methods get the
 * ApiService proxy from HttpHelper, invoke one endpoint and apply subscribeOn(Schedulers.io()), so
 * the request work runs on the IO scheduler. Callers choose the thread that results are delivered
 * on.
 */
package com.drasatro.moice.feature.main;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.Announcement;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.UnreadCount;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.VersionCheck;
import com.drasatro.moice.data.params.DataToParams;
import com.drasatro.moice.data.params.IDFAParams;
import com.drasatro.moice.data.params.SetReadingParams;
import com.drasatro.moice.data.params.UserInfoParams;
import com.drasatro.moice.data.params.VersionCheckParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * @Explain： 主界面数据模型
 */
public class MainModel extends BaseModel implements MainContract.Model {

    /**
     * 请求用户信息
     *
     * @param params  参数
     * @param cookie  会话密钥
     */
    @Override
    public Observable<ResultBean<User>> requestUserInfo(UserInfoParams params, String cookie) {
        // The cookie argument is passed straight to the endpoint. Callers build it from the
        // session beforehand.
        return HttpHelper.getService(ApiService.class)
                .userInfo(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 上报IDFA
     */
    @Override
    public Observable<ResultBean> requestInsertIDFA() {
        // This is the only call here with no cookie. Its params object is created inside rather
        // than supplied by the caller.
        return HttpHelper.getService(ApiService.class)
                .insertIDFA(new IDFAParams())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 检测新版本
     *
     * @param params  参数
     * @param cookie  会话密钥
     */
    @Override
    public Observable<ResultBean<VersionCheck>> requsetCheckVersion(VersionCheckParams params, String cookie) {
        return HttpHelper.getService(ApiService.class)
                .versionCheck(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 请求未读数量
     *
     * @param params  参数
     * @param cookie  会话密钥
     */
    @Override
    public Observable<ResultBean<UnreadCount>> requestUnreadCount(DataToParams params, String cookie) {
        return HttpHelper.getService(ApiService.class)
                .unreadCount(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 请求公告
     *
     * @param params  参数
     * @param cookie  会话密钥
     */
    @Override
    public Observable<ResultBean<Announcement>> requestAnnouncement(DataToParams params, String cookie) {
        return HttpHelper.getService(ApiService.class)
                .announcement(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 设置消息已读
     *
     * @param params  参数
     * @param cookie  会话密钥
     */
    @Override
    public Observable<ResultBean> requestSetReading(SetReadingParams params, String cookie) {
        // The result has no typed payload, only the raw ResultBean with its status and message.
        return HttpHelper.getService(ApiService.class)
                .setReading(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
