/*
 * Issues the two forgot-password network calls through the ApiService from HttpHelper. Both are
 * returned as Observables subscribed on the io scheduler, so the requests run off the main thread
 * and the caller picks the thread for results. Neither call receives the email itself, only the
 * cookie string the presenter derives from it.
 */
package com.drasatro.moice.feature.forget;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.data.params.VersionParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ForgetPasswordModel extends BaseModel implements ForgetPsswordContract.Model {

    @Override
    public Observable<ResultBean> requestVerifyCode(String cookie) {
        // The request body carries only a new VersionParams; the account is identified through the
        // cookie argument.
        return HttpHelper.getService(ApiService.class).sendCode(new VersionParams(),cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestVerify(VerifyCodeParams params,String cookie) {
        return HttpHelper.getService(ApiService.class).verifyCode(params,cookie)
                .subscribeOn(Schedulers.io());
    }


}
