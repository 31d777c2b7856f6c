/*
 * Declares the contract between the account screen, its presenter and its model for three
 * operations: checking the password, binding and unbinding. The view calls a presenter method with
 * the user's guid, the presenter calls the matching model method, and the model returns an
 * Observable of ResultBean. A successful result reaches the view through the matching success
 * callback.
 */
package com.drasatro.moice.feature.account;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.UnbindParams;
import com.drasatro.moice.data.params.VerifyPasswordParams;

import rx.Observable;

public interface AccountContract {

    /**
     * Each call takes the cookie the presenter builds from the user's guid alongside the request
     * params.
     */
    interface Model extends BaseContract.Model {

        Observable<ResultBean> requestVerifyPassword(VerifyPasswordParams params, String cookie);

        Observable<ResultBean> requestBind(BindParams params, String cookie);

        Observable<ResultBean> requestUnbind(UnbindParams params, String cookie);
    }

    interface Presenter extends BaseContract.Presenter {

        void requestVerifyPassword(VerifyPasswordParams params, String guid);

        void requestBind(BindParams params, String guid);

        void requestUnbind(UnbindParams params, String guid);
    }

    interface View extends BaseContract.View {

        /**
         * The presenter calls this only when the verification response has status 1; other
         * statuses go to the view's error method instead.
         */
        void responseVerityPasswordSuccess(ResultBean resultBean);

        void responseBindSuccess(ResultBean resultBean);

        void responseUnbindSuccess(ResultBean resultBean);
    }
}
