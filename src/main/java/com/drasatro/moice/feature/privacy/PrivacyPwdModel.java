/*
 * Issues the three privacy-password network calls through the ApiService obtained from HttpHelper.
 * Each call returns an Observable of ResultBean that subscribes on Schedulers.io(), so the request
 * runs off the main thread, and the presenter observes the result on the main thread.
 */
package com.drasatro.moice.feature.privacy;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdatePrivacyPwdParams;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.data.params.VersionParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PrivacyPwdModel extends BaseModel implements PrivacyPwdContract.Model {
    @Override
    public Observable<ResultBean> requestUpdatePrivacyPwd(UpdatePrivacyPwdParams params, String cookie) {
        return HttpHelper.getService(ApiService.class).updatePrivacyPwd(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestGetVerifyCode(String cookie) {
        // sendCode always receives a new VersionParams, so only the cookie varies between calls to
        // this method.
        return HttpHelper.getService(ApiService.class).sendCode(new VersionParams(), cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestVerifyCode(VerifyCodeParams params, String cookie) {
        return HttpHelper.getService(ApiService.class).verifyCode(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
