/*
 * Presenter for account cancellation. It sends the cancellation request and the verification-code
 * request through the model and brings each result back to the main thread for the view. Each
 * request first turns the guid into a cookie with CookieHelper, then adds its subscription to
 * mRxManager. A status of 1 calls the matching success callback on the view; any other status
 * passes the server's message to the view's error callback. createModel gives the base presenter a
 * UserCancelModel to use as mModel.
 */
package com.drasatro.moice.feature.usercancel;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UserCancelParams;
import com.drasatro.moice.helper.CookieHelper;

import rx.android.schedulers.AndroidSchedulers;

@SuppressWarnings("unchecked")
public class UserCancelPresenter extends BasePresenter<UserCancelContract.View,UserCancelContract.Model> implements UserCancelContract.Presenter{
    public UserCancelPresenter(UserCancelContract.View view) {
        super(view);
    }

    @Override
    protected UserCancelContract.Model createModel() {
        return new UserCancelModel();
    }

    @Override
    public void requestUserCancel(UserCancelParams params, String guid) {
        // The cookie is looked up at call time, so each request carries whatever cookie
        // CookieHelper holds for the guid at that moment.
        mRxManager.add(mModel.requestUserCancel(params, CookieHelper.getCookie(guid))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxSubscriber<ResultBean>() {
                            @Override
                            public void _onNext(ResultBean resultBean) {
                                // Only status 1 counts as success; 0 or any other value goes to
                                // error with getMessage(), so the view must cope with a null or
                                // empty message.
                                if(resultBean.getStatus() == 1){
                                    getView().responseUserCancelSuccess(resultBean);
                                }else{
                                    getView().error(resultBean.getMessage());
                                }
                            }
                        }));
    }

    @Override
    public void requestVerifyCode(String guid) {
        // Unlike cancellation, this request sends only the cookie and no parameter object; its
        // results are routed by the same status-1 rule.
        mRxManager.add(mModel.requestVerifyCode( CookieHelper.getCookie(guid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<ResultBean>() {
                    @Override
                    public void _onNext(ResultBean resultBean) {
                    if(resultBean.getStatus() == 1){
                        getView().responseVerifyCodeSuccess(resultBean);
                    }else{
                        getView().error(resultBean.getMessage());
                    }
                    }
                }));
    }
}
