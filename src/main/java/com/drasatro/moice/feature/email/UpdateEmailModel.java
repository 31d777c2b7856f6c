/*
 * Sends the two change-email requests through the shared ApiService from HttpHelper, each set to
 * subscribe on the IO scheduler.
 */
package com.drasatro.moice.feature.email;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.ChangeEmailParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 功能: 更换邮箱的Model实现
 */
public class UpdateEmailModel extends BaseModel implements UpdateEmailContract.Model {

    @Override
    public Observable<ResultBean> requestUpdateEmail(ChangeEmailParams params, String cookie) {
        // subscribeOn(io) keeps the network work off the main thread; the presenter then moves
        // results back to it with observeOn.
        return HttpHelper.getService(ApiService.class).changeEmail(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestVerifyCode(BindSendCodeParams params, String cookie) {
        // cookie is passed through unchanged from the Presenter.
        return HttpHelper.getService(ApiService.class).bindSendCode(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
