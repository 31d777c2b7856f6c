/*
 * Second step of account deletion. It shows where the code will go, asks the presenter to send a
 * code, and runs a 60-second countdown on the send button. It then submits the reason from its
 * arguments together with the entered code. mParams holds the reason for the page's lifetime and
 * takes the latest code on each submit. On success it logs out and returns home.
 */
package com.drasatro.moice.feature.usercancel;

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
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UserCancelParams;
import com.drasatro.moice.feature.main.MainFragment;
import com.drasatro.moice.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Confirm step of deleting the account: the code sent to the account's e-mail (an account without
 * e-mail has none to give), then the deletion; on success the user is logged out and home shows.
 */
public class UserCancelFragment extends BaseFragment<UserCancelContract.Presenter> implements UserCancelContract.View {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.ll_code)
    View mLlCode;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_verify_code)
    TextView mTvVerifyCode;

    /**
     * One instance per page: the reason is set once in onViewCreated, and the code is overwritten
     * on every submit.
     */
    private UserCancelParams mParams = new UserCancelParams();
    /**
     * Decides both whether the code row is shown and whether submit demands a code.
     */
    private boolean mHasEmail;
    /**
     * The countdown subscription, kept so onDestroyView can stop it.
     */
    private Subscription mSubscribe;

    /**
     * The reason travels in the arguments under "reason", so it is still there when the fragment
     * is recreated. onViewCreated reads it back, and it can be null when the fragment is built
     * without this method.
     */
    public static UserCancelFragment newInstance(String reason) {
        UserCancelFragment fragment = new UserCancelFragment();
        Bundle args = new Bundle();
        args.putString("reason", reason);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UserCancelContract.Presenter createPresenter() {
        return new UserCancelPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return attachToSwipeBack(inflater.inflate(R.layout.fragment_user_cancel, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        mParams.setReason(getArguments().getString("reason"));
        String email = UserHelper.getInstance().getUser().getEmail();
        mHasEmail = !TextUtils.isEmpty(email);
        // The text is set even with no e-mail; the line is then hidden, so the empty address never
        // shows.
        mTvEmail.setText("验证码将发送至 " + email);
        mTvEmail.setVisibility(mHasEmail ? View.VISIBLE : View.GONE);
        mLlCode.setVisibility(mHasEmail ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.tv_verify_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Read on every click, back included, so the guid is always the current user's.
        String guid = UserHelper.getInstance().getUser().getGuid();
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_verify_code:
                mPresenter.requestVerifyCode(guid);
                break;
            case R.id.tv_submit:
                String code = mEtVerifyCode.getText().toString().trim();
                // A code is only required when the account has an e-mail. Without one, an empty
                // code is sent, as in "" after trim.
                if (mHasEmail && TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), R.string.hint_input_verify_code);
                } else {
                    mParams.setCode(code);
                    mPresenter.requestUserCancel(mParams, guid);
                }
                break;
        }
    }

    @Override
    public void responseVerifyCodeSuccess(ResultBean resultBean) {
        ToastUtils.showToast(getContext(), resultBean.getMessage());
        // interval emits 0 at once and then 1 to 59 each second, take(60) stops after the
        // sixtieth, and map shows 60 - tick. The button therefore reads 60, 59, down to 1, and
        // about 59 seconds in the stream completes. doOnSubscribe disables the button so no second
        // code can be asked for meanwhile.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .map(tick -> 60 - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(() -> {
                    // This step sits after observeOn, so re-enabling the button runs on the main
                    // thread.
                    mTvVerifyCode.setEnabled(true);
                    mTvVerifyCode.setText(R.string.forget_password_get_verify_code);
                })
                .doOnSubscribe(() -> mTvVerifyCode.setEnabled(false))
                .subscribe(secondsLeft -> mTvVerifyCode.setText(getString(R.string.forget_password_count_down, secondsLeft)));
    }

    @Override
    public void responseUserCancelSuccess(ResultBean resultBean) {
        ToastUtils.showToast(getContext(), resultBean.getMessage());
        // Logout comes before start so home opens with no user.
        UserHelper.getInstance().logout();
        // Home is below in the stack: everything above it is taken off.
        start(new MainFragment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown with the view, so the timer does not set text on a view that is
        // gone.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng times this page from resume to the matching onPageEnd in onPause.
        MobclickAgent.onPageStart(Constants.UM_PAGE_USER_CANCEL);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Constants.UM_PAGE_USER_CANCEL);
    }
}
