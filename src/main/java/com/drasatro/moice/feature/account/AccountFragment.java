/*
 * Shows the signed-in user's email and WeChat binding state and routes the account actions:
 * binding or changing the email, binding or unbinding WeChat, and opening the password and
 * cancellation screens. The user is read from UserHelper when the view is created and again on
 * each ResponseUserInfo event, and the labels are redrawn from it. Bind, unbind and password-check
 * requests go through AccountPresenter. Each bind or unbind success posts a RequestUserInfo event.
 * The fragment listens on EventBus only between onViewCreated and onDestroyView.
 */
package com.drasatro.moice.feature.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.WXUserInfo;
import com.drasatro.moice.data.params.BindParams;
import com.drasatro.moice.data.params.RegisterParams;
import com.drasatro.moice.data.params.UnbindParams;
import com.drasatro.moice.data.params.VerifyPasswordParams;
import com.drasatro.moice.event.RequestUserInfo;
import com.drasatro.moice.event.ResponseUserInfo;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.email.UpdateEmailFragment;
import com.drasatro.moice.feature.email.bind.BindEmailFragment;
import com.drasatro.moice.feature.forget.ForgetPasswordFragment;
import com.drasatro.moice.feature.login.updatepwd.UpdatePasswordFragment;
import com.drasatro.moice.feature.usercancel.CancelReasonFragment;
import com.drasatro.moice.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends BaseFragment<AccountContract.Presenter> implements AccountContract.View {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_wechat_status)
    TextView mTvWechatStatus;
    @BindView(R.id.group_not_email)
    Group mGroupNotEmail;
    @BindView(R.id.tv_email_status)
    TextView mTvEmailStatus;

    /**
     * Cached copy of the current user, read for its guid, email and union id. It is null until
     * initData runs, so the click and event handlers assume onViewCreated has already run.
     */
    private User mUser;
    /**
     * Reused for every unbind request; its type is set to 2 just before each call.
     */
    private UnbindParams mUnbindParams = new UnbindParams();
    /**
     * Reused for every bind request; its WeChat query is overwritten by each WXUserInfo event
     * before the request is sent.
     */
    private BindParams mBindParams = new BindParams();

    @Override
    protected AccountContract.Presenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return attachToSwipeBack(inflater.inflate(R.layout.fragment_account, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Must run before initData, because refreshUser writes to the bound views and they are
        // null until binding.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initData();
    }

    private void initData() {
        mUser = UserHelper.getInstance().getUser();
        refreshUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResponseUserInfo responseUserInfo) {
        mUser = UserHelper.getInstance().getUser();
        refreshUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXUserInfo info) {
        RegisterParams.Wechat wechat = new RegisterParams.Wechat();
        wechat.wxUnionId = info.getUnionid();
        mBindParams.setWxRegisterQuery(wechat);
        mPresenter.requestBind(mBindParams, mUser.getGuid());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a user with no email hides both the email
     * text and the email group, and the status label then offers binding instead of changing.
     */
    private void refreshUser() {
        if (TextUtils.isEmpty(mUser.getEmail())) {
            mTvEmail.setVisibility(View.GONE);
            mGroupNotEmail.setVisibility(View.GONE);
            mTvEmailStatus.setText("绑定邮箱");
        } else {
            mTvEmailStatus.setText("更换");
            mGroupNotEmail.setVisibility(View.VISIBLE);
            mTvEmail.setText(mUser.getEmail());
            mTvEmail.setVisibility(View.VISIBLE);
        }

        // The label depends only on whether the union id is empty, so it stays stale until mUser
        // is replaced.
        if (TextUtils.isEmpty(mUser.getWxUnionId())) {
            mTvWechatStatus.setText("未绑定");
        } else {
            mTvWechatStatus.setText("已绑定");
        }
    }

    @OnClick({R.id.iv_back, R.id.view_account, R.id.view_wechat, R.id.view_update_password,
            R.id.view_forget_password, R.id.view_user_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.view_account:
                // With no email the user goes straight to binding one. With an email, the password
                // from the dialog is checked first, and only a status-1 reply opens
                // UpdateEmailFragment through responseVerityPasswordSuccess.
                if (TextUtils.isEmpty(mUser.getEmail())) {
                    start(new BindEmailFragment());
                } else {
                    DialogManager.showUpdateEmailDialog(_mActivity, new DialogManager.OnPasswordListener() {
                        @Override
                        public void confirm(String password) {
                            VerifyPasswordParams params = new VerifyPasswordParams();
                            params.setPassword(password);
                            mPresenter.requestVerifyPassword(params, mUser.getGuid());
                        }
                    });
                }
                break;
            case R.id.view_wechat:
                // An empty union id starts the WeChat authorization request with the userinfo
                // scope. The bind continues in onEvent(WXUserInfo) if such an event is later
                // posted. A non-empty union id leads to the unbind confirmation instead.
                if (TextUtils.isEmpty(mUser.getWxUnionId())) {
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_login";
                    api.sendReq(req);
                } else {
                    DialogManager.showMessageDialog(getContext(), "确定解除绑定微信吗？",
                            "取消", "解绑", new DialogManager.OnConfirmListener() {
                                @Override
                                public void confirm() {
                                    // Set on each confirm because the same params object is reused
                                    // across unbind attempts.
                                    mUnbindParams.setType(2);
                                    mPresenter.requestUnbind(mUnbindParams, mUser.getGuid());
                                }
                            });
                }
                break;
            case R.id.view_update_password:
                start(new UpdatePasswordFragment());
                break;
            case R.id.view_forget_password:
                start(new ForgetPasswordFragment());
                break;
            case R.id.view_user_cancel:
                start(new CancelReasonFragment());
                break;
            default:
                break;
        }
    }

    @Override
    public void responseVerityPasswordSuccess(ResultBean resultBean) {
        start(new UpdateEmailFragment());
    }

    @Override
    public void responseBindSuccess(ResultBean resultBean) {
        ToastUtils.showToast(getContext(), resultBean.getMessage());
        // The labels are not changed directly; they refresh only through the ResponseUserInfo
        // handler.
        EventBus.getDefault().post(new RequestUserInfo());
    }

    @Override
    public void responseUnbindSuccess(ResultBean resultBean) {
        ToastUtils.showToast(getContext(), resultBean.getMessage());
        EventBus.getDefault().post(new RequestUserInfo());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated so that events do not reach a fragment
        // whose bound views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name must be passed to onPageEnd in onPause so the analytics start and end
        // events match.
        MobclickAgent.onPageStart("管理账号页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("管理账号页");
    }
}
