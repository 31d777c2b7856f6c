/*
 * Runs one screen that either logs in or registers, with mRegister as the single mode flag: it
 * starts from the "register" argument, the switch label flips it, refreshMode turns it into
 * labels, and submit reads it to choose the request. The e-mail path checks the inputs here and
 * sends a RegisterParams that holds only the e-mail account. The WeChat path sends an auth request
 * and then waits: the reply comes back as a WXUserInfo bus event and is always sent as a log-in.
 * The presenter's answer reaches responseLoginSuccess with the type it chose.
 */
package com.drasatro.moice.feature.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.WXUserInfo;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.event.LoginEvent;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.forget.ForgetPasswordFragment;
import com.drasatro.moice.utils.RegexUtils;
import com.drasatro.moice.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Log-in / registration page (the bar's switch toggles the two), by e-mail and password or by
 * WeChat. Each way first asks for the login-page consent. Success stores the user, posts
 * LoginEvent and goes back.
 */
public class LoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_switch)
    TextView mTvSwitch;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;

    /**
     * True in register mode. refreshMode reads it for the labels and submit reads it to pick
     * requestRegister over requestLogin. Only taps on the switch change it after start-up.
     */
    private boolean mRegister;

    /**
     * Puts the starting mode in the "register" argument; if the fragment is built without
     * arguments, onViewCreated falls back to log-in mode.
     */
    public static LoginFragment newInstance(boolean register) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("register", register);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the presenter with this fragment as its view, so request results come back to
     * responseLoginSuccess or to the view's error.
     */
    @Override
    protected LoginContract.Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root's layout params are not resolved
        // against the container before attachToSwipeBack gets it.
        return attachToSwipeBack(inflater.inflate(R.layout.fragment_login, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bus registration is paired with unregister in onDestroyView, so a WeChat WXUserInfo
        // event reaches this fragment only while its view exists.
        EventBus.getDefault().register(this);
        // Binding has to happen before initStateBar2 and refreshMode, because both use bound
        // views.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        // A missing Bundle and a missing key both give false, which is log-in mode.
        mRegister = getArguments() != null && getArguments().getBoolean("register");
        refreshMode();
    }

    /**
     * The title and the submit label show the current mode, and the switch shows the other one.
     * The forgot-password link is hidden while registering.
     */
    private void refreshMode() {
        mTvTitle.setText(mRegister ? "注册" : "登录");
        mTvSubmit.setText(mRegister ? "注册" : "登录");
        mTvSwitch.setText(mRegister ? "登录" : "注册");
        mTvForgetPassword.setVisibility(mRegister ? View.GONE : View.VISIBLE);
    }

    /**
     * One handler serves five views. The switch case only flips the flag and redraws, so the typed
     * e-mail and password stay in place.
     */
    @OnClick({R.id.iv_back, R.id.tv_switch, R.id.tv_submit, R.id.tv_forget_password, R.id.tv_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_switch:
                mRegister = !mRegister;
                refreshMode();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_forget_password:
                start(new ForgetPasswordFragment());
                break;
            case R.id.tv_wechat:
                // The WeChat request is built and sent only inside confirm, behind the same
                // agreement dialog as the e-mail path.
                DialogManager.showAgreementAlertDialog(_mActivity, new DialogManager.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        // The answer comes back through WXEntryActivity as a WXUserInfo event.
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_login";
                        api.sendReq(req);
                    }
                });
                break;
        }
    }

    private void submit() {
        final String email = mEtEmail.getText().toString().trim();
        final String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_email);
        } else if (!RegexUtils.isEmail(email)) {
            ToastUtils.showToast(getContext(), R.string.hint_incorrect_email_format);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_password);
        } else if (password.length() < 6) {
            ToastUtils.showToast(getContext(), R.string.hint_input_password_min_six);
        } else {
            // email and password are final so this listener can capture them; the params are built
            // only when confirm runs.
            DialogManager.showAgreementAlertDialog(_mActivity, new DialogManager.OnConfirmListener() {
                @Override
                public void confirm() {
                    RegisterParams.Email account = new RegisterParams.Email();
                    account.email = email;
                    account.password = password;
                    RegisterParams params = new RegisterParams();
                    params.setEmailRegisterQuery(account);
                    // mRegister is read when confirm runs, not when submit was tapped.
                    if (mRegister) {
                        mPresenter.requestRegister(params);
                    } else {
                        mPresenter.requestLogin(params);
                    }
                }
            });
        }
    }

    /**
     * The bus delivers this on the main thread. The params hold only the WeChat union id, and the
     * call is always requestLogin; the presenter reports a new account as REGISTER.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXUserInfo info) {
        RegisterParams.Wechat wechat = new RegisterParams.Wechat();
        wechat.wxUnionId = info.getUnionid();
        RegisterParams params = new RegisterParams();
        params.setWxRegisterQuery(wechat);
        mPresenter.requestLogin(params);
    }

    /**
     * The user is saved before LoginEvent is posted, so it is stored by the time subscribers get
     * the event. pop runs last and closes this screen.
     */
    @Override
    public void responseLoginSuccess(User user, int type) {
        UserHelper.getInstance().saveUser(user);
        ToastUtils.showToast(getContext(), type == LoginEvent.REGISTER ? "注册成功" : "登录成功");
        // The home screen turns this into the guest-data import and the sync.
        EventBus.getDefault().post(new LoginEvent(type));
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Analytics page timing: onPageStart here pairs with onPageEnd in onPause under the same page
     * constant.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(Constants.UM_PAGE_LOGIN);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Constants.UM_PAGE_LOGIN);
    }
}
