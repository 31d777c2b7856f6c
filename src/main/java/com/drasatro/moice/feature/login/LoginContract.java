package com.drasatro.moice.feature.login;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.params.RegisterParams;

import rx.Observable;

/**
 * Log-in and registration, by e-mail or WeChat; the params carry the account and make the cookie.
 */
public interface LoginContract {

    interface Model extends BaseContract.Model {
        Observable<ResultBean<User>> requestLogin(RegisterParams params, String cookie);

        Observable<ResultBean<User>> requestRegister(RegisterParams params, String cookie);
    }

    interface View extends BaseContract.View {
        /** type: LoginEvent.LOGIN or LoginEvent.REGISTER. */
        void responseLoginSuccess(User user, int type);
    }

    interface Presenter extends BaseContract.Presenter {
        void requestLogin(RegisterParams params);

        void requestRegister(RegisterParams params);
    }
}
