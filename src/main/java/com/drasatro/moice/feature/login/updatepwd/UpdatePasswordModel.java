/*
 * Sends the password change through the ApiService obtained from HttpHelper, passing the params
 * body and the cookie unchanged. The request is subscribed on the IO scheduler, so the network
 * call stays off the caller's thread.
 */
package com.drasatro.moice.feature.login.updatepwd;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdatePasswordParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UpdatePasswordModel extends BaseModel implements UpdatePasswordContract.Model {


    @Override
    public Observable<ResultBean> requestUpdatePwd(UpdatePasswordParams params, String cookie) {
        return HttpHelper
                .getService(ApiService.class)
                .updatePassword(params, cookie)
                .subscribeOn(Schedulers.io());
    }
}
