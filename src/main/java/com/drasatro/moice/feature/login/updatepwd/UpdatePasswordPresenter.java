/*
 * Turns the guid into a cookie with CookieHelper, calls the model, and delivers the outcome to the
 * view on the Android main thread. A response with status 1 counts as success, and any other
 * status sends its message to the view's error method.
 */
package com.drasatro.moice.feature.login.updatepwd;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdatePasswordParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

public class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordContract.View, UpdatePasswordContract.Model>
        implements UpdatePasswordContract.Presenter {

    public UpdatePasswordPresenter(UpdatePasswordContract.View view) {
        super(view);
    }

    @Override
    protected UpdatePasswordContract.Model createModel() {
        return new UpdatePasswordModel();
    }


    @Override
    public void requestUpdatePwd(UpdatePasswordParams params, String guid) {
        // observeOn comes after the model's subscribeOn, so the view callbacks, which touch
        // widgets, run on the main thread.
        mRxManager.add(
                mModel
                        .requestUpdatePwd(params, CookieHelper.getCookie(guid))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<ResultBean>() {

                            @Override
                            public void _onNext(ResultBean bean) {
                                // For example, a response with status 0 and a failure message goes
                                // to error, not to responseUpdatePwdSuccess.
                                if (bean.getStatus() == 1) {
                                    getView().responseUpdatePwdSuccess(bean);
                                } else {
                                    getView().error(bean.getMessage());
                                }
                            }
                        })
        );
    }
}
