/*
 * Issues the two account-deletion requests to the app's server, with the cookie supplied by the
 * presenter. Each is set to run on the RxJava IO scheduler, and the presenter handles results.
 */
package com.drasatro.moice.feature.usercancel;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UserCancelParams;
import com.drasatro.moice.data.params.VersionParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserCancelModel extends BaseModel implements UserCancelContract.Model {

    @Override
    public Observable<ResultBean> requestUserCancel(UserCancelParams params, String cookie) {
        // Sends the reason and code from params; subscribeOn(io) keeps the request off the
        // subscribing thread.
        return HttpHelper.getService(ApiService.class).userCancel(params, cookie)
                .subscribeOn(Schedulers.io());
    }

    /**
     * The body is a new, empty VersionParams; only the cookie differs between users.
     */
    @Override
    public Observable<ResultBean> requestVerifyCode(String cookie) {
        // The server sends the code to the e-mail of the account the cookie names.
        return HttpHelper.getService(ApiService.class).sendCode(new VersionParams(), cookie)
                .subscribeOn(Schedulers.io());
    }
}
