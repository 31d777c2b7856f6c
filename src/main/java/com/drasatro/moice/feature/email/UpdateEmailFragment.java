/*
 * Drives the change-email screen: the user types a new address and a verification code, asks the
 * server for the code, then submits the change. Clicks are routed through one handler that
 * validates the address, stores it in mEmail and fills a reusable params object before calling the
 * presenter with the raw user guid. The presenter calls back into responseVerifyCodeSuccess, which
 * starts a 60-second button countdown, or into responseUpdateEmailSuccess, which requests fresh
 * user info and closes the screen. The countdown subscription is kept in a field so a new
 * countdown or onDestroyView can cancel it.
 */
package com.drasatro.moice.feature.email;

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
import com.drasatro.moice.data.params.BindSendCodeParams;
import com.drasatro.moice.data.params.ChangeEmailParams;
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
 * 描述: 更换邮箱的Fragment
 */
public class UpdateEmailFragment extends BaseFragment<UpdateEmailContract.Presenter> implements UpdateEmailContract.View {


    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView mTvVerifyCode;
    @BindView(R.id.status_bar)
    View mStatusBar;

    /**
     * Both params objects live as long as the fragment and are refilled on each click, so a
     * request always carries the latest email and code, never stale ones.
     */
    private BindSendCodeParams mCodeBindParams = new BindSendCodeParams();
    private ChangeEmailParams mChangeEmailParams = new ChangeEmailParams();
    /**
     * Written only by checkEmailInput when it returns true, and read right after that call, so it
     * always holds the address that just passed validation.
     */
    private String mEmail;
    private Subscription mSubscribe;

    @Override
    protected UpdateEmailContract.Presenter createPresenter() {
        return new UpdateEmailPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_email_change, null);
        return attachToSwipeBack(inflate);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initStateBar2, which uses the bound mStatusBar field.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_submit:
                // The login check comes first, so a logged-out user gets no format toast, and
                // getUser() is only reached once login is confirmed.
                if (UserHelper.getInstance().isLogin() && checkEmailInput()) {
                    String code = mEtVerifyCode.getText().toString().trim();

                    // An empty or all-blank code stops here with a toast, and no request is sent.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast(getContext(), R.string.hint_input_verify_code);
                    } else {

                        mChangeEmailParams.setCode(code);
                        mChangeEmailParams.setEmail(mEmail);

                        // The raw guid is passed on; the presenter turns it into the cookie.
                        mPresenter.requestUpdateEmail(mChangeEmailParams, UserHelper.getInstance().getUser().getGuid());
                    }
                }
                break;
            case R.id.tv_verify_code:
                // Asking for a code needs only a valid address, not a code.
                if (UserHelper.getInstance().isLogin() && checkEmailInput()) {
                    mCodeBindParams.setEmail(mEmail);
                    mPresenter.requestVerifyCode(mCodeBindParams, UserHelper.getInstance().getUser().getGuid());
                }

                break;
        }
    }

    /**
     * 检查邮箱输入
     *
     * @return 输入合法时返回 true
     */
    private boolean checkEmailInput() {
        String emailStr = mEtEmail.getText().toString().trim();
        if (TextUtils.isEmpty(emailStr)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_email);

        } else {
            if (RegexUtils.isEmail(emailStr)) {
                mEmail = emailStr;
                return true;
            } else {
                ToastUtils.showToast(getContext(), R.string.hint_incorrect_email_format);
            }
        }
        // Reached for an empty or badly formed address, each after its own toast, and mEmail keeps
        // its previous value.
        return false;
    }


    /**
     * 更换邮箱页面 获取验证码按钮倒计时
     */
    public void startCountDown() {
        // Emits 60, 59, ..., 1 once a second, the first at once; after the 60th tick, about 59 s
        // later, it completes and re-enables the button. A countdown already running (a second
        // code asked for before the first reply) gives way to the new one.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        // doOnSubscribe disables the button as soon as the subscription starts, before the first
        // tick, so it cannot be pressed again during the countdown.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .map(tick -> 60 - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    // This runs after observeOn, so the view is touched on the main thread.
                    mTvVerifyCode.setEnabled(true);
                    mTvVerifyCode.setText(R.string.forget_password_get_verify_code);
                })
                .doOnSubscribe(()->mTvVerifyCode.setEnabled(false) )
                .subscribe(secondsLeft -> mTvVerifyCode.setText(String.format(getString(R.string.forget_password_count_down), secondsLeft)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown so its ticks no longer set text on a view from the destroyed
        // layout.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void responseUpdateEmailSuccess(ResultBean resultBean) {
        ToastUtils.showToast(getContext(), resultBean.getMessage());

        //更新用户信息
        EventBus.getDefault().post(new RequestUserInfo());
        // 关闭键盘
        QMUIKeyboardHelper.hideKeyboard(mEtVerifyCode);
        // The keyboard is hidden before pop, while the field is still attached.
        pop();
    }

    @Override
    public void responseVerifyCodeSuccess(ResultBean resultBean) {
        ToastUtils.showToast(getContext(), resultBean.getMessage());
        // The countdown starts only after the server answers with status 1, not on the click, so a
        // rejected request leaves the button usable.
        startCountDown();
    }

    /**
     * 友盟页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible stretch of this page is counted once.
        MobclickAgent.onPageStart("更换邮箱页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("更换邮箱页");
    }
}
