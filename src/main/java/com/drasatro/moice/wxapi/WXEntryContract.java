/*
 * Declares the MVP contract for WeChat login: the view receives user info on success, the model
 * supplies the code-for-token and token-for-user-info requests as Observables, and the presenter
 * starts from the auth code.
 */
package com.drasatro.moice.wxapi;

import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.data.model.WXOauth;
import com.drasatro.moice.data.model.WXUserInfo;

import rx.Observable;

public interface WXEntryContract {

    /**
     * View
     */
    interface View extends BaseContract.View {
        void responseWXLoginSuccess(WXUserInfo wxUserInfo);
    }

    interface Model extends BaseContract.Model {
        Observable<WXOauth> requestWXOauthInfo(String code);

        Observable<WXUserInfo> requestWXUserInfo(String accessToken, String open_id);
    }

    //功能
    interface Presenter extends BaseContract.Presenter {

        void requestCheckWxOauth(String code);
    }

}
