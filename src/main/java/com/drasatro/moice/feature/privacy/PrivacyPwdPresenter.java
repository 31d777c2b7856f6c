/*
 * Drives the privacy-password screen. For each of its three requests it turns the caller's
 * identifier into a cookie with CookieHelper, calls the matching model method, moves the result to
 * the Android main thread and registers the subscription with mRxManager. A ResultBean with status
 * 1 goes to the view's matching success callback, and any other status sends its message to the
 * view's error method. The model comes from createModel, and the view given to the constructor is
 * handed to BasePresenter.
 */
package com.drasatro.moice.feature.privacy;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdatePrivacyPwdParams;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

public class PrivacyPwdPresenter extends BasePresenter<PrivacyPwdContract.View, PrivacyPwdContract.Model>
        implements PrivacyPwdContract.Presenter {


    public PrivacyPwdPresenter(PrivacyPwdContract.View view) {
        super(view);
    }

    @Override
    protected PrivacyPwdContract.Model createModel() {
        return new PrivacyPwdModel();
    }

    @Override
    public void requestUpdatePrivacyPwd(UpdatePrivacyPwdParams params, String guid) {
        // The guid is passed through CookieHelper.getCookie before use, so callers pass the raw
        // guid, not a finished header.
        mRxManager.add(mModel.requestUpdatePrivacyPwd(params, CookieHelper.getCookie(guid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {

                    @Override
                    public void _onNext(ResultBean resultBean) {
                        // Status 1 is the only success value tested here; for example, a status of
                        // 0 or of 2 both end in error(message).
                        if (resultBean.getStatus() == 1) {
                            getView().responseUpdatePrivacyPwdSuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestGetVerifyCode(String email) {
        // Here the email argument, not a guid, is what CookieHelper.getCookie receives, and the
        // caller supplies no request body.
        mRxManager.add(mModel.requestGetVerifyCode(CookieHelper.getCookie(email))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {

                    @Override
                    public void _onNext(ResultBean resultBean) {
                        if (resultBean.getStatus() == 1) {
                            getView().responseGetVerifyCodeSuccess(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestVerifyCode(VerifyCodeParams params, String email) {
        // The two-argument getCookie also takes the code from params, so that code is used both in
        // the request body and to build the cookie.
        mRxManager.add(mModel.requestVerifyCode(params, CookieHelper.getCookie(email, params.getCode()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {

                    @Override
                    public void _onNext(ResultBean resultBean) {
                        if (resultBean.getStatus() == 1) {
                            getView().responseVerifyCode(resultBean);
                        } else {
                            getView().error(resultBean.getMessage());
                        }
                    }
                }));
    }
}
