/*
 * Turns view actions into model requests, turning the guid into a cookie for each one and
 * observing the responses on the Android main thread. Each ResultBean is routed by status: 1 goes
 * to the matching success callback, and any other value goes to the view's error method with the
 * server message. Every subscription is added to mRxManager from the base presenter.
 */
package com.drasatro.moice.feature.account;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.UnbindParams;
import com.drasatro.moice.data.params.VerifyPasswordParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

public class AccountPresenter extends BasePresenter<AccountContract.View, AccountContract.Model> implements AccountContract.Presenter {

    public AccountPresenter(AccountContract.View view) {
        super(view);
    }

    @Override
    protected AccountContract.Model createModel() {
        return new AccountModel();
    }

    @Override
    public void requestVerifyPassword(VerifyPasswordParams params, String guid) {
        mRxManager.add(mModel.requestVerifyPassword(params, CookieHelper.getCookie(guid))
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                        // Only status 1 counts as success. For example, a reply with status 0
                        // shows its message through error, and the fragment does not open
                        // UpdateEmailFragment.
                        if (resultBean.getStatus() == 1) {
                            getView().responseVerityPasswordSuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestBind(BindParams params, String guid) {
        // Unlike verification, the bind cookie is built from both the guid and the params type.
        mRxManager.add(mModel.requestBind(params, CookieHelper.getCookie(guid, params.getType()))
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                        if (resultBean.getStatus() == 1) {
                            getView().responseBindSuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestUnbind(UnbindParams params, String guid) {
        // Here the cookie comes from the params object itself rather than from CookieHelper, so
        // the type the fragment sets before calling is part of that object.
        mRxManager.add(mModel.requestUnbind(params, params.getCookie(guid))
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                        if (resultBean.getStatus() == 1) {
                            getView().responseUnbindSuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }
}
