/*
 * Builds the two server calls behind the settings screen, removing the privacy password and
 * switching fingerprint unlock, and runs each on the RxJava IO scheduler. The presenter supplies
 * the cookie and moves results to the main thread.
 */
package com.drasatro.moice.feature.setting;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdateIsTouchIDParams;
import com.drasatro.moice.data.params.VersionParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SettingModel extends BaseModel implements SettingContract.Model {

    /** cookie: made from the user's guid by the presenter. */
    @Override
    public Observable<ResultBean> requestRemovePrivacy(String cookie) {
        // The request only goes out when subscribed, and it runs on the subscribing thread, so
        // subscribeOn(io) keeps it off the main thread.
        return HttpHelper.getService(ApiService.class).removePrivacyPwd(new VersionParams(), cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestUpdateTouchId(UpdateIsTouchIDParams params, String cookie) {
        return HttpHelper.getService(ApiService.class).updateIsTouchID(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
