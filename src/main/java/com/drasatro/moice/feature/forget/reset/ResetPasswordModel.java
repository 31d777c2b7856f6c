/*
 * Builds the reset call on the app's API service by sending the params and cookie to setPassword.
 * It subscribes on the IO scheduler so the network work leaves the calling thread, and the
 * presenter adds main-thread observation.
 */
package com.drasatro.moice.feature.forget.reset;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.ResetPasswordParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ResetPasswordModel extends BaseModel implements ResetPasswordContract.Model {
    @Override
    public Observable<ResultBean> requestReset(ResetPasswordParams params, String cookie) {
        return HttpHelper.getService(ApiService.class)
                .setPassword(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
