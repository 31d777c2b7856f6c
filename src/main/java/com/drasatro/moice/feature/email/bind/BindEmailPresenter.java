/*
 * Runs the bind screen's requests. Each method builds a cookie with CookieHelper, calls the
 * matching model method, observes the result on the main thread and registers the subscription
 * with mRxManager. A response status of 1 is routed to the view's matching success method, and any
 * other status passes the server message to the view's error method.
 */
package com.drasatro.moice.feature.email.bind;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

public class BindEmailPresenter extends BasePresenter<BindEmailContract.View, BindEmailContract.Model> implements BindEmailContract.Presenter {
    public BindEmailPresenter(BindEmailContract.View view) {
        super(view);
    }

    @Override
    protected BindEmailContract.Model createModel() {
        return new BindEmailModel();
    }

    @Override
    public void requestBindEmail(BindParams params, String guid) {
        // The bind cookie also depends on the params' type, unlike the send-code cookie, which
        // uses the guid alone.
        mRxManager.add(mModel.requestBindEmail(params, CookieHelper.getCookie(guid, params.getType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                        // Example: a reply with status 0 or 2 goes to error with its message,
                        // never to responseBindEmailSuccess.
                        if (resultBean.getStatus() == 1) {
                            getView().responseBindEmailSuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestVerifyCode(BindSendCodeParams params, String guid) {
        // The cookie comes from the guid only; the fragment calls this only when a user is logged
        // in.
        mRxManager.add(mModel.requestVerifyCode(params, CookieHelper.getCookie(guid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                        if (resultBean.getStatus() == 1) {
                            // Success starts the fragment's 60-second resend countdown.
                            getView().responseVerifyCodeSuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestVerify(VerifyCodeParams params, String email) {
        // This cookie is built from the email, with the entered code as its second argument.
        mRxManager.add(mModel.requestVerify(params, CookieHelper.getCookie(email, params.getCode()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                        // Success here is what lets the fragment go on to requestBindEmail.
                        if (resultBean.getStatus() == 1) {
                            getView().responseVerifySuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }
}
