/*
 * Turns the fragment's email and code into requests on ForgetPasswordModel, first converting the
 * email into a cookie with CookieHelper (for verification, the email together with the code). Each
 * request is observed on the Android main thread and registered with mRxManager. A result with
 * status 1 goes to the matching success callback on the view, and any other status sends the
 * server message to the view's error method.
 */
package com.drasatro.moice.feature.forget;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPsswordContract.View, ForgetPsswordContract.Model>
        implements ForgetPsswordContract.Presenter {

    public ForgetPasswordPresenter(ForgetPsswordContract.View view) {
        super(view);
    }

    @Override
    protected ForgetPsswordContract.Model createModel() {
        return new ForgetPasswordModel();
    }

    @Override
    public void requestVerifyCode(String email) {
        mRxManager.add(mModel.requestVerifyCode(CookieHelper.getCookie(email))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean data) {
                        // Only status 1 counts as success; for example, a result with status 0
                        // shows data.getMessage() through error instead.
                        if (data.getStatus() == 1) {
                            getView().responseVerifyCodeSuccess(data);
                        } else {
                            getView().error(data.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestVerify(VerifyCodeParams params,String email) {
        // The code travels twice: inside params and as part of the cookie built from the email.
        mRxManager.add(mModel.requestVerify(params,CookieHelper.getCookie(email,params.getCode()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean data) {
                        if (data.getStatus() == 1) {
                            getView().responseVerifySuccess(data);
                        } else {
                            getView().error(data.getMessage());
                        }
                    }
                }));
    }


}
