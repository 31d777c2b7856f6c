/*
 * Screen where a user who forgot the password types a new one twice; the email arrives through the
 * fragment arguments set by newInstance. On submit, checkInput validates both fields and writes
 * the password into mParams, which is then passed with the email to the presenter. When the server
 * returns status 1, responseResetSuccess shows the server message and pops back. The page is timed
 * for analytics between onResume and onPause.
 */
package com.drasatro.moice.feature.forget.reset;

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
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.ResetPasswordParams;
import com.drasatro.moice.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class ResetPasswordFragment extends BaseFragment<ResetPasswordContract.Presenter> implements ResetPasswordContract.View {

    @BindView(R.id.et_password1)
    EditText mEtNewPassword1;
    @BindView(R.id.et_password2)
    EditText mEtNewPassword2;
    @BindView(R.id.status_bar)
    View mStatusBar;

    /**
     * Reused across submits; only the password is set here, so every other field keeps whatever
     * ResetPasswordParams starts with.
     */
    private ResetPasswordParams mParams = new ResetPasswordParams();
    private String mEmail;

    /**
     * Create the fragment through this factory, because onCreate reads the "email" argument and
     * getArguments() would be null without it.
     */
    public static ResetPasswordFragment newInstance(String email) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEmail = getArguments().getString("email");
    }

    @Override
    protected ResetPasswordContract.Presenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_reset_password, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first so that mStatusBar is set before initStateBar2 receives it.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initLayout();
    }

    private void initLayout() {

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
                // The request is sent only when checkInput passes, since that is where mParams
                // gets its password.
                if (checkInput()) {
                    mPresenter.requestReset(mParams, mEmail);
                }
                break;
        }
    }

    /**
     * Both fields are trimmed first, so input made only of spaces counts as empty; for example,
     * "abc " and "abc" match, and "abc" is stored.
     */
    private boolean checkInput() {
        String password1 = mEtNewPassword1.getText().toString().trim();
        String password2 = mEtNewPassword2.getText().toString().trim();
        if (TextUtils.isEmpty(password1)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_new_password);
            return false;
        } else if (TextUtils.isEmpty(password2)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_new_password);
            return false;
        } else if (!password1.equals(password2)) {
            ToastUtils.showToast(getContext(), R.string.hint_new_password_twice_inconsistent);
            return false;
        }
        mParams.setPassword(password1);
        return true;
    }

    @Override
    public void responseResetSuccess(ResultBean bean) {
        ToastUtils.showToast(getContext(), bean.getMessage());
        pop();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改密码页(忘记密码)");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码页(忘记密码)");
    }
}
