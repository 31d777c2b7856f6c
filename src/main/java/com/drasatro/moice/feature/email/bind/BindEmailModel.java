/*
 * Issues the three bind-related HTTP calls through the ApiService from HttpHelper, passing each
 * params object and cookie through unchanged.
 */
package com.drasatro.moice.feature.email.bind;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BindEmailModel extends BaseModel implements BindEmailContract.Model {
    @Override
    public Observable<ResultBean> requestBindEmail(BindParams params, String cookie) {
        // Each call subscribes on the IO scheduler so the request runs off the main thread; the
        // presenter switches results back to the main thread.
        return HttpHelper.getService(ApiService.class).bind(params, cookie).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestVerifyCode(BindSendCodeParams params, String cookie) {
        return HttpHelper.getService(ApiService.class).bindSendCode(params, cookie).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestVerify(VerifyCodeParams params, String cookie) {
        return HttpHelper.getService(ApiService.class).verifyCode(params, cookie).subscribeOn(Schedulers.io());
    }
}
