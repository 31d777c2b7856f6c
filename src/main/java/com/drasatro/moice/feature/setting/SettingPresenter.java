/*
 * Turns each settings action into a model call carrying the guid cookie, then routes the server's
 * answer to the view on the main thread. A status of 1 goes to the matching success callback, and
 * any other status goes to error.
 */
package com.drasatro.moice.feature.setting;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdateIsTouchIDParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Removes the privacy password and turns fingerprint unlock on or off for the logged-in user;
 * both cookies are made from the user's guid, as for setting the password.
 */
public class SettingPresenter extends BasePresenter<SettingContract.View, SettingContract.Model>
        implements SettingContract.Presenter {

    public SettingPresenter(SettingContract.View view) {
        super(view);
    }

    @Override
    protected SettingContract.Model createModel() {
        return new SettingModel();
    }

    @Override
    public void requestRemovePrivacy(String guid) {
        // The guid comes from the caller here, while the fingerprint call reads it from getUser();
        // both end up as a cookie from CookieHelper.
        request(mModel.requestRemovePrivacy(CookieHelper.getCookie(guid)), false);
    }

    @Override
    public void requestUpdateTouchId(UpdateIsTouchIDParams params) {
        request(mModel.requestUpdateTouchId(params, CookieHelper.getCookie(getUser().getGuid())), true);
    }

    /**
     * touchId only picks which success callback runs. The subscription is handed to mRxManager
     * rather than kept here.
     */
    private void request(Observable<ResultBean> call, final boolean touchId) {
        mRxManager.add(call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean bean) {
                        // Any status but 1 (for example 0) shows the server's message through
                        // error, and neither success callback fires.
                        if (bean.getStatus() != 1) {
                            getView().error(bean.getMessage());
                        } else if (touchId) {
                            getView().responseUpdateTouchIdSuccess(bean);
                        } else {
                            getView().responseRemovePrivacySuccess(bean);
                        }
                    }
                }));
    }
}
