/*
 * Bridges the reset fragment and the model. It derives a cookie from the email and the params
 * type, requests the reset, and tracks the subscription in mRxManager. Results are observed on the
 * main thread so the view can update its widgets directly.
 */
package com.drasatro.moice.feature.forget.reset;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.ResetPasswordParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.View, ResetPasswordContract.Model> implements ResetPasswordContract.Presenter {
    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        super(view);
    }

    @Override
    protected ResetPasswordContract.Model createModel() {
        return new ResetPasswordModel();
    }

    @Override
    public void requestReset(ResetPasswordParams params, String email) {
        mRxManager.add(mModel.requestReset(params, CookieHelper.getCookie(email, params.getType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean bean) {
                        // Status 1 means success. Any other status sends the server message to the
                        // view's error display, and the screen stays open.
                        if (bean.getStatus() == 1) {
                            getView().responseResetSuccess(bean);
                        } else {
                            getView().error(bean.getMessage());
                        }
                    }
                })
        );
    }
}
