/*
 * A four-dot privacy PIN screen with two modes, chosen by the "isSet" argument. In set mode the
 * user types the PIN twice, and a match is sent through the presenter. In check mode the typed PIN
 * is compared with the stored user's privacyPwd; the screen can also be unlocked by fingerprint or
 * by an email verification code dialog. Keypad clicks go through onViewClicked to clickNumber or
 * clickDelete, then to inputPwd, which lights the dots; filling the fourth dot starts the matching
 * flow. Presenter callbacks end each flow, and pass() leaves the screen.
 */
package com.drasatro.moice.feature.privacy;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.params.UpdatePrivacyPwdParams;
import com.drasatro.moice.data.params.VerifyCodeParams;
import com.drasatro.moice.event.RequestUserInfo;
import com.drasatro.moice.event.ResponseUserInfo;
import com.drasatro.moice.feature.dialog.CustomDialog;
import com.drasatro.moice.feature.dialog.CustomDialogListener;
import com.drasatro.moice.feature.dialog.DialogViewHolder;
import com.drasatro.moice.feature.main.MainFragment;
import com.drasatro.moice.utils.FingerprintUtils;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 隐私密码页
 */

public class PrivacyPwdFragment extends BaseFragment<PrivacyPwdContract.Presenter> implements
        PrivacyPwdContract.View {

    private static final String TAG = "PrivacyPwdFragment";
    /**
     * Static, so it is shared by every instance; it is set true in onResume and false only in
     * onDestroy, not in onPause.
     */
    private static boolean showing;//标识当前页面的显示状态
    /**
     * Defaults to set mode and is overwritten from the "isSet" argument. It picks the animation,
     * swipe-back, toolbar, which builder collects digits, fingerprint listening, back handling and
     * the analytics page name.
     */
    private boolean isSetPwd = true;//是否设置密码
    /**
     * False while the first entry is typed and true once it is complete. Nothing shown sets it
     * back to false, so a mismatch restarts only the confirmation step.
     */
    private boolean secondInput;

    /**
     * Non-null only while fingerprint listening is active; stopListening cancels it and sets it to
     * null.
     */
    private CancellationSignal mCancellationSignal;
    private FingerprintManagerCompat mFingerprintManager;
    /**
     * mFirstBuilder and mSecondBuilder hold the two set-mode entries, and mCheckBuilder holds the
     * check-mode entry. Each builder's length is kept in step with the number of selected dots.
     */
    private StringBuilder mFirstBuilder = new StringBuilder();
    private StringBuilder mSecondBuilder = new StringBuilder();
    private StringBuilder mCheckBuilder = new StringBuilder();

    @BindView(R.id.toolbar)
    View mToolbar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    /**
     * The selected state of the four dots doubles as the input counter: the number of selected
     * dots equals the number of digits typed in the current entry.
     */
    @BindView(R.id.pwd_1)
    View mPwd1;

    @BindView(R.id.pwd_2)
    View mPwd2;

    @BindView(R.id.pwd_3)
    View mPwd3;

    @BindView(R.id.pwd_4)
    View mPwd4;

    /**
     * Visible only in check mode; it opens the verification code unlock dialog.
     */
    @BindView(R.id.iv_forget)
    ImageView mIvForget;

    /**
     * Digit keys; their clicks reach onViewClicked by view id.
     */
    @BindView(R.id.btn_0)
    TextView btn0;
    @BindView(R.id.btn_1)
    TextView btn1;
    @BindView(R.id.btn_2)
    TextView btn2;
    @BindView(R.id.btn_3)
    TextView btn3;
    @BindView(R.id.btn_4)
    TextView btn4;
    @BindView(R.id.btn_5)
    TextView btn5;
    @BindView(R.id.btn_6)
    TextView btn6;
    @BindView(R.id.btn_7)
    TextView btn7;
    @BindView(R.id.btn_8)
    TextView btn8;
    @BindView(R.id.btn_9)
    TextView btn9;
    //上传参数
    private UpdatePrivacyPwdParams mUpdatePrivacyPwdParams = new UpdatePrivacyPwdParams();
    //是否从欢迎页跳转过来
    public static boolean isFromWelcome;


    /**
     * Stores the mode under "isSet", which onCreateFragmentAnimator and onCreate read back.
     */
    public static PrivacyPwdFragment newInstance(boolean isSetPwd) {
        PrivacyPwdFragment privacyPwdFragment = new PrivacyPwdFragment();
        Bundle args = new Bundle();
        args.putBoolean("isSet", isSetPwd);
        privacyPwdFragment.setArguments(args);
        return privacyPwdFragment;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Reads the flag here as well, so the animator choice follows the argument: check mode
        // gets no animation, and set mode gets the base class default.
        if (getArguments() != null) {
            isSetPwd = getArguments().getBoolean("isSet");
        }
        if (isSetPwd) {
            return super.onCreateFragmentAnimator();
        } else {
            return new DefaultNoAnimator();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSetPwd = getArguments().getBoolean("isSet");
        }
        // Created once and reused each time startListening runs.
        mFingerprintManager = FingerprintManagerCompat.from(_mActivity);
    }

    @Override
    protected PrivacyPwdContract.Presenter createPresenter() {
        return new PrivacyPwdPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout
                .fragment_privcy_password, null);
        // Only set mode is wrapped for swipe-back; the check-mode view is returned unwrapped.
        if (isSetPwd) {
            return attachToSwipeBack(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initStateBar(mToolbar);
        initData();
    }


    private void initData() {
        if (isSetPwd) {
            mTvTitle.setText(R.string.privacy_set);
            mToolbar.setVisibility(View.VISIBLE);
            mIvForget.setVisibility(View.INVISIBLE);
        } else {
            mToolbar.setVisibility(View.INVISIBLE);
            mIvForget.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseUserInfo event) {
        // Runs in both modes. If the refreshed user has no privacy password, the page is popped.
        if (TextUtils.isEmpty(UserHelper.getInstance().getUser().getPrivacyPwd())) {
            //如果服务器返回为空则返回设置界面
            pop();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 当点击数字键盘时的处理事件
     */
    private void clickNumber(int number) {
        // A selected fourth dot means the entry is full, so further presses are ignored. The digit
        // is appended before inputPwd so the builder already holds all four digits when the fourth
        // dot starts a check.
        if (!mPwd4.isSelected()) {
            if (isSetPwd) {
                if (secondInput) {
                    mSecondBuilder.append(number);
                } else {
                    mFirstBuilder.append(number);
                }
            } else {
                mCheckBuilder.append(number);
            }
            inputPwd(true);
        }
    }

    /**
     * 当点击删除键时的处理事件
     */
    private void clickDelete() {
        // A selected first dot means the current builder is not empty, so deleteCharAt never runs
        // on an empty builder.
        if (mPwd1.isSelected()) {
            inputPwd(false);
            if (isSetPwd) {
                if (secondInput) {
                    mSecondBuilder.deleteCharAt(mSecondBuilder.length() - 1);
                } else {
                    mFirstBuilder.deleteCharAt(mFirstBuilder.length() - 1);
                }
            } else {
                mCheckBuilder.deleteCharAt(mCheckBuilder.length() - 1);
            }
        }
    }

    /**
     * True selects the leftmost unselected dot, and false clears the rightmost selected one.
     * Example in set mode: typing 1, 2, 3, 4 gives mFirstBuilder "1234", and the fourth dot calls
     * secondInput(), which clears the dots for the confirmation.
     */
    private void inputPwd(boolean input) {
        if (input) {
            if (!mPwd1.isSelected()) {
                //第一位
                mPwd1.setSelected(true);
            } else if (!mPwd2.isSelected()) {
                //第二位
                mPwd2.setSelected(true);
            } else if (!mPwd3.isSelected()) {
                //第三位
                mPwd3.setSelected(true);
            } else if (!mPwd4.isSelected()) {
                //第四位
                mPwd4.setSelected(true);
                //输入第四次时需要处理输入密码流程
                if (isSetPwd) {
                    TLog.e(TAG, "secondInput:" + secondInput);
                    if (secondInput) {
                        // The confirmation is complete, so both entries are compared.
                        setPrivacyPwd();
                    } else {
                        secondInput();
                    }
                } else {
                    checkPrivacyPwd();
                }

            }
        } else {
            if (mPwd4.isSelected()) {
                mPwd4.setSelected(false);
            } else if (mPwd3.isSelected()) {
                mPwd3.setSelected(false);
            } else if (mPwd2.isSelected()) {
                mPwd2.setSelected(false);
            } else if (mPwd1.isSelected()) {
                mPwd1.setSelected(false);
            }
        }
    }

    /**
     * 输入完两次后保存到网络
     */
    private void setPrivacyPwd() {
        // Example: first "1234" and second "1243" differ, so the confirmation is cleared and
        // retyped while "1234" is kept. If they match but no user is logged in, nothing is sent
        // and the four dots stay selected, so digits are ignored until delete is pressed.
        String first = mFirstBuilder.toString();
        String second = mSecondBuilder.toString();
        if (first.equals(second)) {
            mUpdatePrivacyPwdParams.setPrivacyPwd(first);
            if (UserHelper.getInstance().isLogin()) {
                // The result arrives in responseUpdatePrivacyPwdSuccess.
                mPresenter.requestUpdatePrivacyPwd(mUpdatePrivacyPwdParams, UserHelper
                        .getInstance().getUser().getGuid());
            }
        } else {
            secondInput();
            ToastUtils.showToast(getContext(), "两次密码输入不一致，请重新输入");
        }
    }

    /**
     * Clears only the second builder and the dots; mFirstBuilder keeps the first entry for the
     * comparison.
     */
    private void secondInput() {
        secondInput = true;
        mSecondBuilder.setLength(0);
        mTvHint.setText("再次输入密码");
        clearAll();
    }


    /**
     * Called after a correct PIN, a verified code or a recognised fingerprint. From the welcome
     * flow this page is replaced by MainFragment and the static flag is reset, so later unlocks
     * just pop back.
     */
    private void pass() {
        if (isFromWelcome) {
            startWithPop(new MainFragment());
            isFromWelcome = false;
        } else {
            pop();
        }
    }

    /**
     * 验证隐私密码
     */
    private void checkPrivacyPwd() {
        // Both outcomes reset the builder and the dots, so a wrong PIN starts a fresh four-digit
        // attempt. When no user is logged in nothing is reset and the full dots block further
        // input.
        if (UserHelper.getInstance().isLogin()) {
            String privacyPwd = UserHelper.getInstance().getUser().getPrivacyPwd();
            String input = mCheckBuilder.toString();
            // A null stored password never equals the typed string, so it fails as a wrong PIN.
            if (input.equals(privacyPwd)) {
                pass();
            } else {
                ToastUtils.showToast(getContext(), "密码错误");
            }
            mCheckBuilder.setLength(0);
            clearAll();
        }
    }

    /**
     * 处理back问题
     *
     * @return boolean
     */
    @Override
    public boolean onBackPressedSupport() {
        // In check mode the host activity is finished before the base class handles back.
        if (!isSetPwd) {
            getActivity().finish();
        }
        return super.onBackPressedSupport();
    }

    /**
     * Resets only the dots; callers reset the builders they own.
     */
    private void clearAll() {
        mPwd1.setSelected(false);
        mPwd2.setSelected(false);
        mPwd3.setSelected(false);
        mPwd4.setSelected(false);
    }

    /**
     * One handler serves all keys: iv_back pops, iv_forget opens the code dialog, and iv_delete
     * removes a digit.
     */
    @OnClick({R.id.iv_back, R.id.iv_forget, R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id
            .btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                pop();
                break;

            case R.id.iv_forget:
                showVerifyCodeUnlockDialog();
                break;

            case R.id.btn_0:
                clickNumber(0);
                break;

            case R.id.btn_1:
                clickNumber(1);
                break;

            case R.id.btn_2:
                clickNumber(2);
                break;

            case R.id.btn_3:
                clickNumber(3);
                break;

            case R.id.btn_4:
                clickNumber(4);
                break;

            case R.id.btn_5:
                clickNumber(5);
                break;

            case R.id.btn_6:
                clickNumber(6);
                break;

            case R.id.btn_7:
                clickNumber(7);
                break;

            case R.id.btn_8:
                clickNumber(8);
                break;

            case R.id.btn_9:
                clickNumber(9);
                break;

            case R.id.iv_delete:
                clickDelete();
                break;
        }
    }

    /**
     * mTvCode and mDialog are captured when the dialog view is converted. The countdown uses
     * mTvCode, and responseVerifyCode dismisses mDialog.
     */
    private TextView mTvCode;
    private CustomDialog mCustomDialog;
    private Dialog mDialog;

    /**
     * 显示验证码解锁对话框
     */
    public void showVerifyCodeUnlockDialog() {
        // The dialog is built once, on first use, and shown again on later calls.
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(getContext()).setLayoutId(R.layout.dialog_verifycode_unlock)
                    .setDimAmount(0.2f)
                    .setMargin(20)
                    .setCancelable(false)
                    .setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
                @Override
                public void convert(DialogViewHolder holder, final Dialog dialog) {
                    super.convert(holder, dialog);
                    mDialog = dialog;
                    // The dialog content is only wired when a user is logged in, because every
                    // action uses that user's email.
                    if (UserHelper.getInstance().isLogin()) {
                        final User user = UserHelper.getInstance().getUser();
                        final EditText etCode = holder.getView(R.id.et_verify_code);
                        mTvCode = holder.getView(R.id.tv_verify_code);
                        holder.setText(R.id.tv_email, user.getEmail());
                        // Keeps the send button disabled if a countdown is already running when
                        // the view is converted.
                        mTvCode.setEnabled(!startCountDowning);
                        mTvCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The result arrives in responseGetVerifyCodeSuccess, which starts
                                // the countdown.
                                mPresenter.requestGetVerifyCode(user.getEmail());
                            }
                        });
                        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String code = etCode.getText().toString().trim();
                                // The input is trimmed first, so a code of only spaces counts as
                                // empty and is rejected before any request.
                                if (TextUtils.isEmpty(code)) {
                                    ToastUtils.showToast(getContext(), R.string.hint_input_verify_code);
                                } else {
                                    VerifyCodeParams params = new VerifyCodeParams();
                                    params.setCode(code);
                                    // The result arrives in responseVerifyCode.
                                    mPresenter.requestVerifyCode(params, user.getEmail());
                                }
                            }
                        });
                    }
                }
            });

        }
        mCustomDialog.show();
    }


    private Subscription mSubscribe;
    /**
     * True from subscription until completion. The dialog reads it to decide whether the send
     * button starts enabled.
     */
    private boolean startCountDowning;

    /**
     * 取消订阅
     */
    private void unbindSubscribe() {
        // Called from onDestroy, so the countdown does not touch the label after the fragment is
        // gone.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    public void startCountDown() {
        // Skipped when the dialog has never been converted, because there is no label to update.
        if (mTvCode != null) {
            // interval(0, 1s) emits ticks 0 to 59 because of take(60), and these map to 60 down to
            // 1. The label shows "60秒" at once and "1秒" about 59 seconds later, then completion
            // restores it. observeOn moves the updates from the timer thread to the main thread.
            mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(60)
                    .map(tick -> 60 - tick)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(() -> {
                        mTvCode.setEnabled(true);
                        mTvCode.setText("获取");
                        startCountDowning = false;
                        
                    })
                    .doOnSubscribe(() -> {
                        mTvCode.setEnabled(false);
                        startCountDowning = true;
                    })
                    .subscribe(secondsLeft -> {
                        mTvCode.setText(String.valueOf(secondsLeft) + "秒");
                        mTvCode.setEnabled(false);
                        startCountDowning = true;
                    });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and end are paired here and in onPause, named by mode.
        showing = true;
        startListening();
        MobclickAgent.onPageStart(isSetPwd ? "隐私密码页(设置)" : "隐私密码页(验证)");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels fingerprint listening whenever the page pauses; onResume starts it again with a
        // new signal.
        stopListening();
        MobclickAgent.onPageEnd(isSetPwd ? "隐私密码页(设置)" : "隐私密码页(验证)");

    }

    @Override
    public void responseUpdatePrivacyPwdSuccess(ResultBean bean) {
        ToastUtils.showToast(getContext(), bean.getMessage());
        // Requests a user refresh so the stored password is current, then returns to the previous
        // page.
        EventBus.getDefault().post(new RequestUserInfo());
        //返回设置页
        pop();
    }

    @Override
    public void responseGetVerifyCodeSuccess(ResultBean bean) {
        ToastUtils.showToast(getContext(), bean.getMessage());
        // The countdown starts only after the code request succeeds.
        startCountDown();
    }

    @Override
    public void responseVerifyCode(ResultBean bean) {
        ToastUtils.showToast(getContext(), bean.getMessage());
        // The dialog is dismissed before pass() leaves the page.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        pass();
    }

    /**
     * 开始监听指纹
     */
    private void startListening() {
        // Only the unlock page listens; a page setting a new password is not passed by a finger.
        if (!isSetPwd && FingerprintUtils.supportFingerprint() && UserHelper.getInstance().getUser().getIsTouchId() == 1) {
            // A new signal is created for each listening session, and stopListening cancels it.
            mCancellationSignal = new CancellationSignal();
            // Authenticates with no crypto object, flags 0 and no handler.
            mFingerprintManager.authenticate(null, 0, mCancellationSignal, new FingerprintManagerCompat
                    .AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    pass();
                }

                // Left empty, so an unrecognised finger gives no feedback while the sensor keeps
                // listening.
                @Override
                public void onAuthenticationFailed() {

                }
            }, null);
        }
    }

    private void stopListening() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared flag and stops any running countdown.
        showing = false;
        unbindSubscribe();
    }
}
