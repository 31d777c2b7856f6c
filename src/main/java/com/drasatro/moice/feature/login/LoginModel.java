/*
 * Turns log-in and registration into ApiService calls that pass the params and the cookie string.
 * Both are subscribed on the io scheduler, so the network work runs off the caller's thread; the
 * presenter chooses the thread that observes the result.
 */
package com.drasatro.moice.feature.login;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LoginModel extends BaseModel implements LoginContract.Model {

    @Override
    public Observable<ResultBean<User>> requestLogin(RegisterParams params, String cookie) {
        return HttpHelper.getService(ApiService.class).login(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ResultBean<User>> requestRegister(RegisterParams params, String cookie) {
        return HttpHelper.getService(ApiService.class).register(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
