/*
 * Runs the login screen's two requests. Each public method derives the cookie from its params,
 * gets the observable from the model, and hands it to the shared request method with a register
 * flag. The result is observed on the main thread, and the subscription is added to mRxManager.
 */
package com.drasatro.moice.feature.login;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.event.LoginEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The mtoken is RegisterParams.getCookie(): the e-mail or WeChat union id with the login type.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View, LoginContract.Model>
        implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    protected LoginContract.Model createModel() {
        return new LoginModel();
    }

    @Override
    public void requestLogin(RegisterParams params) {
        // The cookie comes from the same params object that the request sends.
        request(mModel.requestLogin(params, params.getCookie()), false);
    }

    @Override
    public void requestRegister(RegisterParams params) {
        request(mModel.requestRegister(params, params.getCookie()), true);
    }

    /**
     * register is true only for requestRegister. The reported type is REGISTER when register is
     * true or the returned user has isNewUser 1, and LOGIN otherwise. For example, a WeChat log-in
     * (register false) that returns isNewUser 1 is reported as REGISTER.
     */
    private void request(Observable<ResultBean<User>> call, final boolean register) {
        mRxManager.add(call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean<User>>() {
                    @Override
                    public void _onNext(ResultBean<User> bean) {
                        // Any status other than 1 goes to the view's error with the server
                        // message, and no user reaches the view.
                        if (bean.getStatus() == 1) {
                            // A first WeChat log-in creates the account: it counts as a registration.
                            User user = bean.getResult();
                            getView().responseLoginSuccess(user, register || user.getIsNewUser() == 1
                                    ? LoginEvent.REGISTER : LoginEvent.LOGIN);
                        } else {
                            getView().error(bean.getMessage());
                        }
                    }
                }));
    }
}
