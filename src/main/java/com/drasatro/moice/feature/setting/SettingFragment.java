/*
 * Drives the settings screen. It reflects the current user from UserHelper into switches and
 * labels, routes row taps to other screens, dialogs or presenter requests, and reacts to app-wide
 * events. refreshUser is the one place that redraws user state; it runs on view creation, on every
 * onStart, and when LoginEvent or ResponseUserInfo arrives over EventBus. Presenter requests to
 * remove the privacy password or toggle fingerprint unlock come back through the two response
 * methods, which show the message and post RequestUserInfo.
 */
package com.drasatro.moice.feature.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.params.UpdateIsTouchIDParams;
import com.drasatro.moice.event.ChangedSoundQualityEvent;
import com.drasatro.moice.event.DeveloperEvent;
import com.drasatro.moice.event.LoginEvent;
import com.drasatro.moice.event.RequestUserInfo;
import com.drasatro.moice.event.ResponseUserInfo;
import com.drasatro.moice.feature.WebActivity;
import com.drasatro.moice.feature.about.AboutFragment;
import com.drasatro.moice.feature.account.AccountFragment;
import com.drasatro.moice.feature.debug.DeveloperFragment;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.email.bind.BindEmailFragment;
import com.drasatro.moice.feature.helper.HelperFragment;
import com.drasatro.moice.feature.login.LoginFragment;
import com.drasatro.moice.feature.opinion.OpinionFragment;
import com.drasatro.moice.feature.privacy.PrivacyPwdFragment;
import com.drasatro.moice.feature.quality.SoundQualityFragment;
import com.drasatro.moice.feature.vip.VIPFragment;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.NoDoubleClickUtils;
import com.drasatro.moice.utils.SoundQualityUtils;
import com.drasatro.moice.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment<SettingContract.Presenter> implements SettingContract.View {

    private static final String TAG = "SettingFragment";
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.tv_vip_status)
    TextView mTvVipStatus;
    @BindView(R.id.view_vip)
    View mViewVip;
    @BindView(R.id.tv_cloud_storage)
    TextView mTvCloudStorage;
    @BindView(R.id.tv_cloud_storage_status)
    TextView mTvCloudStorageStatus;
    @BindView(R.id.view_cloud_storage)
    View mViewCloudStorage;
    @BindView(R.id.iv_account_arrow_right)
    ImageView mIvAccountArrowRight;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.tv_developer)
    View mTvDeveloper;
    @BindView(R.id.iv_developer)
    View mIvDeveloper;
    @BindView(R.id.view_developer)
    View mViewDeveloper;
    @BindView(R.id.switch_fingerprint_unlock)
    Switch mSwitchFingerprintUnlock;
    @BindView(R.id.switch_privacy_pwd)
    Switch mSwitchPrivacyPwd;
    @BindView(R.id.tv_sound_quality_value)
    TextView mTvSoundQualityValue;
    @BindView(R.id.tv_login_register)
    TextView mTvLoginRegister;
    @BindView(R.id.tv_save_way)
    TextView mTvSaveWay;
    @BindView(R.id.iv_save_way)
    ImageView mIvSaveWay;
    @BindView(R.id.anchor2)
    View mAnchor2;

    @Override
    protected SettingContract.Presenter createPresenter() {
        // The presenter gets this fragment as its view, so its success results land in the
        // response methods below.
        return new SettingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, then wrapped by attachToSwipeBack, whose result
        // is the view handed to the framework.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscribers, which write to
        // bound views, only run while the view exists. ButterKnife.bind must also finish before
        // initData reads the fields.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this, view);
        initStateBar(mToolbar);
        initData();

        // Counts one setting_count analytics event per view creation, not per resume.
        MobclickAgent.onEvent(_mActivity,"setting_count");
    }

    private void initData() {
        refreshDeveloper();
        refreshUser();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Redraws user state each time the fragment starts again, picking up changes made on
        // screens opened from here.
        refreshUser();
    }

    /**
     * 监听是否登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        refreshUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseUserInfo event) {
        refreshUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeveloperEvent event) {
        refreshDeveloper();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangedSoundQualityEvent event) {
            // Only the sound quality label changes here; the rest of the user state is left as it
            // is.
            mTvSoundQualityValue.setText(SoundQualityUtils.getSettingStr());
    }
    private void refreshDeveloper() {
        // The developer row, label and arrow are shown together only when Common.isDebug() is
        // true.
        if (Common.isDebug()) {
            mViewDeveloper.setVisibility(View.VISIBLE);
            mTvDeveloper.setVisibility(View.VISIBLE);
            mIvDeveloper.setVisibility(View.VISIBLE);
        } else {
            mViewDeveloper.setVisibility(View.GONE);
            mTvDeveloper.setVisibility(View.GONE);
            mIvDeveloper.setVisibility(View.GONE);
        }
    }

    private void refreshUser() {
        // The logged-in branch assumes UserHelper returns a non-null user whenever isLogin() is
        // true.
        if (isLogin()) {
            mTvLogout.setVisibility(View.VISIBLE);
            // With no email the account row shows a bind-email prompt and hides the arrow; with an
            // email the prompt is hidden and the arrow is shown.
            if (TextUtils.isEmpty(getUser().getEmail())) {
                mIvAccountArrowRight.setVisibility(View.GONE);
                mTvLoginRegister.setText("绑定邮箱");
            } else {
                mTvLoginRegister.setVisibility(View.GONE);
                mIvAccountArrowRight.setVisibility(View.VISIBLE);
            }

            User user = UserHelper.getInstance().getUser();
            // The privacy switch is on when the user's privacy password is non-empty, and the
            // fingerprint switch is on only when isTouchId equals 1.
            mSwitchPrivacyPwd.setChecked(!TextUtils.isEmpty(user.getPrivacyPwd()));
            mSwitchFingerprintUnlock.setChecked(user.getIsTouchId() == 1);
            mTvSoundQualityValue.setText(SoundQualityUtils.getSettingStr());

            if (VIPHelper.isVIP()) {
                mTvCloudStorageStatus.setText("已开启");
                // VIP type 4 shows the permanent label and type 7 the trial label. Any other VIP
                // type shows the end date, formatted by DateUtils, inside the setting_vip_deadline
                // string.
                if (user.getVipType() == 4) {
                    mTvVipStatus.setText("永久会员");
                } else if (user.getVipType() == 7) {
                    mTvVipStatus.setText("试用会员");
                } else {
                    mTvVipStatus.setText(String.format(getString(R.string.setting_vip_deadline), DateUtils.vipTimeFormat(user.getVipEndDate())));
                }

            } else {
                mTvCloudStorageStatus.setText("未开启");
                mTvVipStatus.setText("未开通");
            }
        } else {
            // The logged-out state resets every user-dependent control to its default, so nothing
            // from a previous session stays visible.
            mTvCloudStorageStatus.setText("未开启");
            mTvSoundQualityValue.setText("标准");
            mTvVipStatus.setText("未开通");
            mTvLogout.setVisibility(View.GONE);
            mTvLoginRegister.setText("登录/注册");
            mTvLoginRegister.setVisibility(View.VISIBLE);
            mIvAccountArrowRight.setVisibility(View.GONE);
            mSwitchPrivacyPwd.setChecked(false);
            mSwitchFingerprintUnlock.setChecked(false);
        }
    }

    private User getUser() {
        return UserHelper.getInstance().getUser();
    }

    @OnClick({R.id.iv_back, R.id.tv_login_register, R.id.tv_logout, R.id.view_account, R.id.view_cloud_storage, R.id.view_about,
            R.id.view_feedback, R.id.view_developer, R.id.view_helper, R.id.view_privacy_pwd,
            R.id.view_fingerprint_unlock,R.id.view_sound_quality, R.id.view_thirdparty, R.id.view_vip, R.id.view_personal})
    public void onViewClicked(View view) {
        // Returns early when NoDoubleClickUtils reports a repeated tap, so a quick double tap does
        // not start two screens or send two requests.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_login_register:
                if (isLogin()) {
                    // 绑定邮箱
                    start(new BindEmailFragment());
                } else {
                    // 登入
                    start(new LoginFragment());
                }
                break;
            case R.id.tv_logout:
                // Logout clears the session before opening login. This screen redraws on its next
                // onStart or when a LoginEvent arrives.
                UserHelper.getInstance().logout();
                start(new LoginFragment());
                break;
            case R.id.view_account:
                if (isLogin()) {
                    start(new AccountFragment());
                } else {
                    start(new LoginFragment());
                }
                break;
            case R.id.view_cloud_storage:

                // VIP users only get an informational dialog; everyone else gets the VIP dialog
                // with argument 3.
                if (VIPHelper.isVIP()) {
                    DialogManager.showMessageDialog(_mActivity, "云端存储为默认开启，您的文件已自动同步，无需手动进行操作", "", "我知道了", null);
                } else {
                    DialogManager.showVipDialog(_mActivity, 3);
                }

                break;
            case R.id.view_about:
                start(new AboutFragment());
                break;
            case R.id.view_thirdparty:
                WebActivity.show(_mActivity, "http://www.thirdparty-list.example/thirdpartyinfo_moice.html", "第三方共享个人信息清单");
                break;
            case R.id.view_feedback:
                if (isLogin()) {
                    start(new OpinionFragment());
                } else {
                    DialogManager.showLoginContinueDialog(_mActivity, "意见反馈");
                }
                break;

            case R.id.view_developer:
                start(new DeveloperFragment());
                break;
            case R.id.view_privacy_pwd:
                if (isLogin()) {
                    User user = UserHelper.getInstance().getUser();
                    // The row works as a toggle. With no privacy password it opens the setup
                    // screen; otherwise it asks the presenter to remove the password for this
                    // user's guid.
                    if (TextUtils.isEmpty(user.getPrivacyPwd())) {
                        // 设置隐私密码
                        start(PrivacyPwdFragment.newInstance(true));
                    } else {
                        // 取消隐私密码
                        mPresenter.requestRemovePrivacy(user.getGuid());
                    }
                } else {
                    DialogManager.showLoginContinueDialog(_mActivity, "隐私密码");
                }
                break;
            case R.id.view_sound_quality:
                start(new SoundQualityFragment());
                break;
            case R.id.view_fingerprint_unlock:
                if (isLogin()) {
                    User user = UserHelper.getInstance().getUser();
                    // Fingerprint unlock can change only while a privacy password exists. The new
                    // value flips the stored flag: 0 becomes 1, and 1 or any other value becomes
                    // 0.
                    if (!TextUtils.isEmpty(user.getPrivacyPwd())) {
                        UpdateIsTouchIDParams params = new UpdateIsTouchIDParams();
                        params.setIsTouchId(user.getIsTouchId() == 0 ? 1 : 0);
                        mPresenter.requestUpdateTouchId(params);
                    } else {
                        ToastUtils.showToast(_mActivity, "请先开启隐私密码");
                    }
                } else {
                    // Logged-out users get the same prompt as users without a privacy password.
                    ToastUtils.showToast(_mActivity, "请先开启隐私密码");
                }
                break;

            case R.id.view_vip:
                start(VIPFragment.newInstance(6));
                break;

            case R.id.view_helper:
                start(new HelperFragment());
                break;

            case R.id.view_personal:
                // The personal data list needs a logged-in user, since every tap there just closes
                // the list when no user is logged in.
                if (!isLogin()) {
                    // 登入
                    start(new LoginFragment());
                    return;
                }
                PersonalListActivity.show(_mActivity);
                break;
        }
    }

    private boolean isLogin() {
        return UserHelper.getInstance().isLogin();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void responseRemovePrivacySuccess(ResultBean resultBean) {
        ToastUtils.showToast(getContext(), resultBean.getMessage());
        // The switch is not changed directly here. Posting RequestUserInfo asks for fresh user
        // data, and the switches follow once refreshUser runs, for example on a ResponseUserInfo
        // event.
        EventBus.getDefault().post(new RequestUserInfo());
    }

    @Override
    public void responseUpdateTouchIdSuccess(ResultBean responseBean) {
        ToastUtils.showToast(getContext(), responseBean.getMessage());
        EventBus.getDefault().post(new RequestUserInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name, so the two names
        // must stay identical.
        MobclickAgent.onPageStart("设置页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页");
    }

    @Override
    public void start(Object o) {}
}
