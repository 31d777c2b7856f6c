/*
 * Shows the change-password page, with fields for the old password and for the new one typed
 * twice, plus a back button and a submit button. On submit, checkInput validates the fields. Only
 * when they pass and a user is logged in are the values copied into the shared mParams and sent
 * with the user's guid to the presenter. The presenter reports success through
 * responseUpdatePwdSuccess, which shows the server message, records a new login time, hides the
 * keyboard and closes the page. Page views are reported to Umeng analytics between onResume and
 * onPause.
 */
package com.drasatro.moice.feature.login.updatepwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.UpdatePasswordParams;
import com.drasatro.moice.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.umeng.analytics.MobclickAgent;

public class UpdatePasswordFragment extends BaseFragment<UpdatePasswordContract.Presenter> implements UpdatePasswordContract.View {

    /**
     * Reused for every submit. checkInput overwrites both passwords only when every check passes,
     * so a failed check leaves the old values in place, and they are not sent.
     */
    private UpdatePasswordParams mParams = new UpdatePasswordParams();

    @BindView(R.id.status_bar) View mStatusBar;
    @BindView(R.id.et_old_password) EditText mEtOldPassword;
    @BindView(R.id.et_new_password_1) EditText mEtNewPassword1;
    @BindView(R.id.et_new_password_2) EditText mEtNewPassword2;

    @Override
    protected UpdatePasswordContract.Presenter createPresenter() {
        return new UpdatePasswordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_password_change, null, false);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initData();
    }

    private void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_submit:
                // checkInput runs first, so its error toasts appear even when no user is logged
                // in. If no user is logged in, nothing is sent and no message is shown.
                if (checkInput() && UserHelper.getInstance().isLogin()) {
                    mPresenter.requestUpdatePwd(mParams, UserHelper.getInstance().getUser().getGuid());
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast for it. Lengths are
     * measured after trim, so "  abc12 " counts as 5 characters and is rejected as shorter than 6.
     */
    private boolean checkInput() {
        String old_password = mEtOldPassword.getText().toString().trim();
        String new_password_1 = mEtNewPassword1.getText().toString().trim();
        String new_password_2 = mEtNewPassword2.getText().toString().trim();
        boolean valid = false;
        if (TextUtils.isEmpty(old_password)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_old_password);
        } else if (TextUtils.isEmpty(new_password_1)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_new_password);
        } else if (new_password_1.length() < 6) {
            ToastUtils.showToast(getContext(), R.string.hint_input_password_min_six);
        } else if (TextUtils.isEmpty(new_password_2)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_new_password);
        } else if (new_password_2.length() < 6) {
            ToastUtils.showToast(getContext(), R.string.hint_input_password_min_six);
        } else if (!new_password_1.equals(new_password_2)) {
            ToastUtils.showToast(getContext(), R.string.hint_new_password_twice_inconsistent);
        } else if (old_password.equals(new_password_1)) {
            ToastUtils.showToast(getContext(), R.string.hint_new_old_consistent);
        } else {
            valid = true;
            // Only the first new-password field is stored, because by this point both fields are
            // known to be equal.
            mParams.setOldPassword(old_password);
            mParams.setNewPassword(new_password_1);
            return valid;
        }
        return valid;
    }

    @Override
    public void responseUpdatePwdSuccess(ResultBean bean) {
        // bean is the response the presenter received with status 1, and its message is shown as
        // the success text.
        ToastUtils.showToast(getContext(), bean.getMessage());
        // 更新最后登录时间
        UserHelper.getInstance().updateLastLoginDate();
        // 隐藏软键盘
        QMUIKeyboardHelper.hideKeyboard(mEtNewPassword2);
        // 返回上一页
        pop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name must go to both onPageStart and onPageEnd so the analytics can pair
        // the two calls.
        MobclickAgent.onPageStart("修改密码页(旧密码修改)");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码页(旧密码修改)");
    }
}
