/*
 * Runs the forgotten-password screen: the user enters an email, asks for a verification code, then
 * submits the code to move on to password reset. Clicks go through onViewClicked, which validates
 * the email with checkEmailInput and stores it in mEmail before calling the presenter. The
 * presenter reports back through responseVerifyCodeSuccess, which starts the button countdown, or
 * responseVerifySuccess, which opens ResetPasswordFragment for that email. A main-looper Handler
 * drives the countdown and is cleared in onDestroyView.
 */
package com.drasatro.moice.feature.forget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.feature.forget.reset.ResetPasswordFragment;
import com.drasatro.moice.utils.RegexUtils;
import com.drasatro.moice.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;

public class ForgetPasswordFragment extends BaseFragment<ForgetPsswordContract.Presenter> implements ForgetPsswordContract.View {

    @BindView(R.id.et_email)
    AutoCompleteTextView mEtEmail;

    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;

    @BindView(R.id.tv_verify_code)
    TextView mTvVerifyCode;

    @BindView(R.id.status_bar)
    View mStatusBar;

    private String mEmail;
    /**
     * Reused across submits; only its code is set here, so each submit overwrites the previous
     * code on the same object.
     */
    private VerifyCodeParams mParams = new VerifyCodeParams();
    private Subscription mSubscribe;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds still to show on the verify-code button; startCountDown sets it to 60 and each tick
     * lowers it by one.
     */
    private int mCountDown = 0;

    @Override
    protected ForgetPsswordContract.Presenter createPresenter() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_forget_password, null);
        return attachToSwipeBack(view);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initStateBar2 and initData, because both read bound views.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initData();
    }

    private void initData() {
        // Prefills the email only for a logged-in user; otherwise the field keeps its layout
        // contents.
        if (UserHelper.getInstance().isLogin()) {
            mEtEmail.setText(UserHelper.getInstance().getUser().getEmail());
        }
    }

    @OnClick({R.id.tv_verify_code, R.id.tv_submit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_verify_code: {
                // checkEmailInput also sets mEmail, so the presenter receives the trimmed,
                // validated address.
                if (checkEmailInput()) {
                    mPresenter.requestVerifyCode(mEmail);
                }
                break;
            }
            case R.id.tv_submit: {
                if (checkEmailInput()) {
                    // The email is validated again on submit, so mEmail holds whatever address is
                    // typed now, and that is what the presenter and later the reset screen
                    // receive.
                    final String code = mEtVerifyCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast(getContext(), R.string.hint_input_verify_code);
                    } else {
                        mParams.setCode(code);
                        mPresenter.requestVerify(mParams, mEmail);
                    }
                }
                break;
            }
            case R.id.iv_back: {
               pop();
                break;
            }
        }
    }

    /**
     * Returns true only for a non-empty email that passes RegexUtils.isEmail, and updates mEmail
     * only then. Each failure shows its own toast: blank input shows the empty-email hint, while
     * "abc" shows the format hint and leaves mEmail unchanged.
     */
    private boolean checkEmailInput() {
        final String email = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_email);
            return false;
        }
        if (RegexUtils.isEmail(email)) {
            mEmail = email;
            return true;
        }
        ToastUtils.showToast(getContext(), R.string.hint_incorrect_email_format);
        return false;
    }

    // Counts down 60 seconds on the verify code button, then restores its label
    public void startCountDown() {
        // Cancels any countdown already running. The button is not disabled, so a second
        // successful code request can arrive, and this makes it restart from 60 instead of running
        // two timers at once.
        mHandler.removeCallbacksAndMessages(null);
        mCountDown = 60;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace: the first tick, one second after the call, shows 60. Later ticks show 59
                // down to 1, and the 61st tick, with mCountDown at 0, restores the original label
                // and stops.
                if (mCountDown == 0) {
                    mTvVerifyCode.setText(getResources().getString(R.string.forget_password_get_verify_code));
                    mHandler.removeCallbacksAndMessages(null);
                } else {
                    mTvVerifyCode.setText(String.format("剩余%s秒", mCountDown));
                    // The tick is reposted before the decrement, so each label shows the value as
                    // it stood when the tick began.
                    mHandler.postDelayed(this, 1000);
                    mCountDown--;
                }
            }
        },1000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending countdown ticks so none run after this view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        QMUIKeyboardHelper.hideKeyboard(mEtEmail);
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void responseVerifyCodeSuccess(ResultBean data) {
        ToastUtils.showToast(getContext(), data.getMessage());
        // The countdown starts only after the server reports success, not when the button is
        // clicked.
        startCountDown();
    }

    @Override
    public void responseVerifySuccess(ResultBean data) {
        ToastUtils.showToast(getContext(), data.getMessage());
        // Opens the reset screen with the last validated email through startWithPop.
        startWithPop(ResetPasswordFragment.newInstance(mEmail));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics start and end events pair
        // up.
        MobclickAgent.onPageStart("忘记密码页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("忘记密码页");
    }


}
