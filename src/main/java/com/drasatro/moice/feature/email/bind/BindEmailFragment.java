/*
 * Screen that binds an email and password to the logged-in account. Tapping the code button
 * validates the email and asks the presenter to send a code, and a successful send starts a
 * 60-second countdown on that button. Tapping submit validates email, code and password, stores
 * them, and asks the presenter to verify the code. Only a successful verify triggers the bind
 * request, and a successful bind asks for a user-info refresh and closes the screen.
 */
package com.drasatro.moice.feature.email.bind;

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
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.event.RequestUserInfo;
import com.drasatro.moice.utils.RegexUtils;
import com.drasatro.moice.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * <pre>
 *     desc   : 绑定邮箱
 * </pre>
 */
public class BindEmailFragment extends BaseFragment<BindEmailContract.Presenter> implements BindEmailContract.View {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView mTvVerifyCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    /**
     * Request bodies kept across clicks: onViewClicked fills them, and mBindParams is sent later
     * from responseVerifySuccess, so it must already hold the email and password by then.
     */
    private BindParams mBindParams = new BindParams();
    private BindSendCodeParams mCodeBindParams = new BindSendCodeParams();
    private VerifyCodeParams mVerifyCodeParams = new VerifyCodeParams();

    /**
     * Last email that passed checkEmailInput; it is set only on success, so a failed check leaves
     * the previous value in place.
     */
    private String mEmail;
    private Subscription mSubscribe;

    @Override
    protected BindEmailContract.Presenter createPresenter() {
        return new BindEmailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_email_bind, null);
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStateBar2(mStatusBar);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_submit:
                // Fields are checked in the order email, code, password, and only the first
                // missing one is reported by toast.
                if (checkEmailInput()) {
                    String verifyCode = mEtVerifyCode.getText().toString().trim();
                    String password = mEtPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtils.showToast(getContext(), R.string.hint_input_verify_code);
                    } else if (TextUtils.isEmpty(password)) {
                        ToastUtils.showToast(getContext(), R.string.hint_input_password);
                    } else {
                        mVerifyCodeParams.setCode(verifyCode);
                        RegisterParams.Email emailRegisterQuery = new RegisterParams.Email();
                        emailRegisterQuery.password = password;
                        emailRegisterQuery.email = mEmail;
                        mBindParams.setEmailRegisterQuery(emailRegisterQuery);
                        mPresenter.requestVerify(mVerifyCodeParams, mEmail);
                    }
                }
                break;
            case R.id.tv_verify_code:
                // Sending a code needs the logged-in user's guid; isLogin is checked first, so a
                // logged-out user sees no email toast.
                if (UserHelper.getInstance().isLogin() && checkEmailInput()) {
                    mCodeBindParams.setEmail(mEmail);
                    mPresenter.requestVerifyCode(mCodeBindParams, UserHelper.getInstance().getUser().getGuid());
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
    }

    /**
     * Returns true and records mEmail only for a non-empty trimmed value that RegexUtils accepts;
     * otherwise it shows a toast naming the problem.
     */
    private boolean checkEmailInput() {
        String email = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_email);
            return false;
        } else {
            // 正则验证邮箱格式是否正确
            if (!RegexUtils.isEmail(email)) {
                ToastUtils.showToast(getContext(), R.string.hint_incorrect_email_format);
                return false;
            }
        }
        mEmail = email;
        return true;
    }

    /**
     * Ticks emitted at 0, 1, ..., 59 map to 60, 59, ..., 1 seconds left. On completion the label
     * is restored and the button is re-enabled. The button is disabled on subscribe, so no new
     * code can be requested mid-count.
     */
    public void startCountDown() {
        // 60s倒计时
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .map(tick -> 60 - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    mTvVerifyCode.setEnabled(true);
                    mTvVerifyCode.setText(R.string.forget_password_get_verify_code);
                })
                .doOnSubscribe(() -> mTvVerifyCode.setEnabled(false))
                .subscribe(secondsLeft -> mTvVerifyCode.setText(String.format(getString(R.string.forget_password_count_down),
                        secondsLeft)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks no longer touch mTvVerifyCode after the view is
        // gone.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void responseBindEmailSuccess(ResultBean result) {
        ToastUtils.showToast(getContext(), result.getMessage());
        // Posts RequestUserInfo so any subscriber can refresh the user data after the bind.
        EventBus.getDefault().post(new RequestUserInfo());
        QMUIKeyboardHelper.hideKeyboard(mEtPassword);
        pop();
    }

    @Override
    public void responseVerifyCodeSuccess(ResultBean result) {
        ToastUtils.showToast(getContext(), result.getMessage());
        startCountDown();
    }

    @Override
    public void responseVerifySuccess(ResultBean result) {
        // Second step of submit: the code is verified, so the bind is sent with the mBindParams
        // filled in onViewClicked. With no logged-in user there is no guid, and nothing is sent.
        if (UserHelper.getInstance().isLogin()) {
            mPresenter.requestBindEmail(mBindParams, UserHelper.getInstance().getUser().getGuid());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page start for Umeng analytics; it is paired with onPageEnd in onPause under
        // the same page name.
        MobclickAgent.onPageStart("绑定邮箱页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑定邮箱页");
    }
}
