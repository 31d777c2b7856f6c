/*
 * Runs the WeChat login once authorization is done. requestCheckWxOauth asks the model to exchange
 * the code for a token and openid. It then flatMaps that result into the user-info request and
 * hands the user info to the view on the main thread. The subscription is added to mRxManager.
 * Only _onNext is overridden, so failures go to RxSubscriber's own handling.
 */
package com.drasatro.moice.wxapi;

import com.drasatro.moice.base.mvp.BasePresenter;
import com.drasatro.moice.data.model.WXOauth;
import com.drasatro.moice.data.model.WXUserInfo;
import com.drasatro.moice.utils.TLog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class WXEntryPresenter extends BasePresenter<WXEntryContract.View, WXEntryContract.Model> implements WXEntryContract.Presenter {

    private static final String TAG = WXEntryPresenter.class.getSimpleName();

    public WXEntryPresenter(WXEntryContract.View view) {
        super(view);
    }

    @Override
    protected WXEntryContract.Model createModel() {
        return new WXEntryModel();
    }

    @Override
    public void requestCheckWxOauth(String code) {

        TLog.e(TAG, "code:" + code);
        // The first observeOn moves the token result to the main thread for the flatMap; the
        // user-info request still subscribes on IO through the model.
        mRxManager.add(mModel.requestWXOauthInfo(code).observeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<WXOauth, Observable<WXUserInfo>>() {
            @Override
            public Observable<WXUserInfo> call(WXOauth wxOauth) {
                TLog.e(TAG, "token:" + wxOauth.getAccessToken() + " openid:" + wxOauth.getOpenid());
                return mModel.requestWXUserInfo(wxOauth.getAccessToken(), wxOauth.getOpenid());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<WXUserInfo>() {
            @Override
            public void _onNext(WXUserInfo wxUserInfo) {
                // This runs on the main thread because the second observeOn moves the user info
                // there from the IO request.
                getView().responseWXLoginSuccess(wxUserInfo);
            }
        }));
    }


}
