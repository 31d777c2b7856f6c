/*
 * Groups the View, Model and Presenter interfaces for binding an email to the logged-in account.
 * The presenter calls the model's network requests and reports each successful result back to the
 * view through the matching response method.
 */
package com.drasatro.moice.feature.email.bind;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.VerifyCodeParams;

import rx.Observable;

public interface BindEmailContract {
    interface View extends BaseContract.View {
        void responseBindEmailSuccess(ResultBean result);

        void responseVerifyCodeSuccess(ResultBean result);

        void responseVerifySuccess(ResultBean result);
    }

    interface Model extends BaseContract.Model {
        Observable<ResultBean> requestBindEmail(BindParams params, String cookie);

        Observable<ResultBean> requestVerifyCode(BindSendCodeParams params, String cookie);

        Observable<ResultBean> requestVerify(VerifyCodeParams params, String cookie);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestBindEmail(BindParams params, String guid);

        void requestVerifyCode(BindSendCodeParams params, String guid);

        /**
         * Unlike the other two requests, this one takes the email address rather than a user guid
         * as its second argument.
         */
        void requestVerify(VerifyCodeParams params, String email);
    }
}
