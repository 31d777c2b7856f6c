package com.drasatro.moice.feature.usercancel;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UserCancelParams;

import rx.Observable;

/**
 * Account deletion: a code is sent to the account's e-mail, then the deletion is asked for with
 * the reason and that code. The model gets the cookie made from the user's guid.
 */
public interface UserCancelContract {

    interface View extends BaseContract.View {
        void responseUserCancelSuccess(ResultBean resultBean);

        void responseVerifyCodeSuccess(ResultBean resultBean);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestUserCancel(UserCancelParams params, String guid);

        void requestVerifyCode(String guid);
    }

    interface Model extends BaseContract.Model {
        Observable<ResultBean> requestUserCancel(UserCancelParams params, String cookie);

        Observable<ResultBean> requestVerifyCode(String cookie);
    }
}
