/*
 * Sends the three account requests through the ApiService from HttpHelper, passing the params and
 * cookie through unchanged. Each Observable subscribes on the io scheduler, so the network call
 * runs off the main thread. AccountPresenter then adds observeOn so results are delivered on the
 * main thread.
 */
package com.drasatro.moice.feature.account;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.UnbindParams;
import com.drasatro.moice.data.params.VerifyPasswordParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AccountModel extends BaseModel implements AccountContract.Model {
    @Override
    public Observable<ResultBean> requestVerifyPassword(VerifyPasswordParams params, String cookie) {
       // The presenter passes a cookie built from the guid, not the guid itself.
       return  HttpHelper.getService(ApiService.class).verifyPassword(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestBind(BindParams params, String cookie) {
        // Nothing is sent until the presenter subscribes; subscribeOn only chooses the thread the
        // call will run on.
        return HttpHelper.getService(ApiService.class).bind(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean> requestUnbind(UnbindParams params, String cookie) {
        return HttpHelper.getService(ApiService.class).unbind(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
