/*
 * Finishes a WeChat login inside the activity that the WeChat SDK opens with its callback intent.
 * onCreate creates and registers the IWXAPI handle, shows a loading dialog and calls handleIntent,
 * which calls back onReq or onResp. A successful auth response passes its code to the presenter,
 * which gets a token and then the user info. When the presenter reports success, this screen shows
 * a toast, posts the user info on EventBus and finishes. When it reports an error, a failure toast
 * is shown. onNewIntent sends a later callback intent through the same handlers.
 */
package com.drasatro.moice.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseActivity;
import com.drasatro.moice.data.model.WXUserInfo;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity<WXEntryContract.Presenter> implements IWXAPIEventHandler, WXEntryContract.View {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected WXEntryContract.Presenter createPresenter() {
        return new WXEntryPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // The dialog stays up during the token and user-info requests; in this class only the
        // failed-response branch of onResp dismisses it.
        showLoadingDialog("正在授权...");
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // An errCode of 0 means success; any other code closes the screen without calling the
        // presenter.
        if (baseResp.errCode != 0) {
            dismissLoadingDialog();
            finish();
        } else {
            if (baseResp instanceof SendAuth.Resp) {
                // The response is rebuilt from the current intent's extras, which onNewIntent
                // keeps up to date through setIntent; its code is the value the presenter
                // exchanges for a token.
                Bundle extras = getIntent().getExtras();
                SendAuth.Resp resp = new SendAuth.Resp(extras);
                mPresenter.requestCheckWxOauth(resp.code);
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run before handleIntent so that a later getIntent in onResp reads this
        // intent's extras, not the launch intent's.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void error(String message) {
        // The toast always shows a fixed failure string; the message itself is only passed to the
        // base class.
        super.error(message);
        ToastUtils.showToast(this, R.string.login_wx_login_failure);
    }

    @Override
    public void responseWXLoginSuccess(WXUserInfo wxUserInfo) {
        TLog.e("net","微信登录成功");
        ToastUtils.showToast(this, R.string.login_wx_login_success);
        // The user info goes out on the default EventBus to whichever subscriber is waiting for
        // the login, and then this screen closes.
        EventBus.getDefault().post(wxUserInfo);
        finish();
    }
}
