/*
 * Defines the three roles of the forgot-password reset screen: the view reports success, the
 * presenter takes the params plus an email, and the model turns the params plus a cookie into an
 * observable result.
 */
package com.drasatro.moice.feature.forget.reset;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.ResetPasswordParams;

import rx.Observable;

public interface ResetPasswordContract {
    interface View extends BaseContract.View {
        void responseResetSuccess(ResultBean bean);
    }

    interface Model extends BaseContract.Model {
        Observable<ResultBean> requestReset(ResetPasswordParams params, String cookie);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestReset(ResetPasswordParams params, String email);
    }
}
