/*
 * Supplies the two WeChat OAuth network calls as Observables subscribed on the IO scheduler.
 * requestWXOauthInfo sends an authorization code, together with the app credentials and the
 * authorization_code grant type, to get an access token and openid. requestWXUserInfo uses that
 * token and openid to fetch the profile. Each call gets ApiService from HttpHelper and passes in
 * the full endpoint URL.
 */
package com.drasatro.moice.wxapi;

import com.drasatro.moice.base.mvp.BaseModel;
import com.drasatro.moice.data.model.WXOauth;
import com.drasatro.moice.data.model.WXUserInfo;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;

import rx.Observable;
import rx.schedulers.Schedulers;

public class WXEntryModel extends BaseModel implements WXEntryContract.Model {
    @Override
    public Observable<WXUserInfo> requestWXUserInfo(String accessToken, String open_id) {
        ApiService apiService = HttpHelper.getService(ApiService.class, false);
        return apiService.wxUserInfo("https://api.weixin.qq.com/sns/userinfo?", accessToken, open_id).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<WXOauth> requestWXOauthInfo(String code) {
        ApiService apiService = HttpHelper.getService(ApiService.class, false);
        return apiService.wxOauthInfo("https://api.weixin.qq.com/sns/oauth2/access_token?",
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code, "authorization_code").subscribeOn(Schedulers.io());
    }
}
