/*
 * Groups the three interfaces of the forgot-password screen. The view calls the presenter with an
 * email, the presenter calls the model with a cookie built from it, and results go back to the
 * view.
 */
package com.drasatro.moice.feature.forget;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.VerifyCodeParams;

import rx.Observable;

public interface ForgetPsswordContract {

    interface Model extends BaseContract.Model {
        /**
         * The presenter passes a cookie string derived from the email, not the raw address.
         */
        Observable<ResultBean> requestVerifyCode(String cookie);

        /**
         * Follows the same cookie convention, here built from both the email and the code in
         * params.
         */
        Observable<ResultBean> requestVerify(VerifyCodeParams params,String cookie);
    }

    /**
     * The presenter calls these on the main thread, and only for responses whose status is 1.
     */
    interface View extends BaseContract.View {
        void responseVerifyCodeSuccess(ResultBean data);

        void responseVerifySuccess(ResultBean data);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestVerifyCode(String email);

        void requestVerify(VerifyCodeParams params, String email);
    }


}
