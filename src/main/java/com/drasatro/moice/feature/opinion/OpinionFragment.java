/*
 * Collects a feedback type, free text and a contact email, checks them, and passes them to the
 * presenter for sending. The three type buttons write the chosen type into one OpinionParams kept
 * for the fragment's life, and checkInput adds content and email to it only when every check
 * passes. Submit sends only for a logged-in user. On success the presenter calls responseOpinion,
 * which shows the server message and closes the screen.
 */
package com.drasatro.moice.feature.opinion;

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
import com.drasatro.moice.data.params.OpinionParams;
import com.drasatro.moice.utils.RegexUtils;
import com.drasatro.moice.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.umeng.analytics.MobclickAgent;

public class OpinionFragment extends BaseFragment<OpinionContract.Presenter> implements OpinionContract.View {
    @BindView(R.id.toolbar)
    View mToolbar;
    @BindView(R.id.tv_suggest)
    TextView mTvSuggest;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.tv_seek_help)
    TextView mTvSeekHelp;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    /**
     * The type is set only by the type buttons. Content and email are written by checkInput just
     * before a submit, so a failed check leaves the earlier values in place.
     */
    private OpinionParams mParams = new OpinionParams();

    @Override
    protected OpinionContract.Presenter createPresenter() {
        return new OpinionPersenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent and then wrapped by attachToSwipeBack, which is
        // what this method returns.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feedback, null);
        return attachToSwipeBack(contentView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come first because initStateBar and initData both read the bound fields.
        ButterKnife.bind(this, view);
        initStateBar(mToolbar);
        initData();
    }

    private void initData() {
        // The suggest button starts out highlighted. This sets only its look, not mParams.
        mTvSuggest.setSelected(true);
        String email = UserHelper.getInstance().getUser().getEmail();
        // A null or empty stored email leaves the field blank for the user to fill in.
        if (!TextUtils.isEmpty(email)){
            mEtEmail.setText(email);
        }
    }

    private void unselectedAll() {
        mTvError.setSelected(false);
        mTvSuggest.setSelected(false);
        mTvSeekHelp.setSelected(false);
    }

    @OnClick({R.id.iv_back, R.id.tv_suggest, R.id.tv_error, R.id.tv_seek_help, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_suggest:
                mParams.setOpinionType(OpinionParams.TYPE_SUGGEST);
                // All three type buttons are cleared before the tapped one is selected, so exactly
                // one appears selected.
                unselectedAll();
                view.setSelected(true);
                break;
            case R.id.tv_error:
                mParams.setOpinionType(OpinionParams.TYPE_ERROR);
                unselectedAll();
                view.setSelected(true);
                break;
            case R.id.tv_seek_help:
                mParams.setOpinionType(OpinionParams.TYPE_HELP);
                unselectedAll();
                view.setSelected(true);
                break;
            case R.id.tv_submit:
                // checkInput runs first because it fills mParams. If the user is not logged in,
                // valid input is dropped with no message.
                if (checkInput() && UserHelper.getInstance().isLogin()) {
                    mPresenter.requestOpinion(mParams, UserHelper.getInstance().getUser().getGuid());
                }
                break;
        }

    }

    /**
     * Checks content, then whether the email is empty, then its format, and shows only the first
     * failing hint. Trimmed values reach mParams only when all checks pass. For example, content "
     * hi " with email "" shows hint_input_email, returns false and leaves mParams unchanged.
     */
    private boolean checkInput() {
        String content = mEtContent.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_content);
        } else if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(getContext(), R.string.hint_input_email);
        } else {
            if (RegexUtils.isEmail(email)) {
                mParams.setContent(content);
                mParams.setContactEmail(email);
                return true;
            } else {
                ToastUtils.showToast(getContext(), R.string.hint_input_correct_email);
            }
        }
        return false;
    }

    @Override
    public void responseOpinion(ResultBean bean) {
        ToastUtils.showToast(getContext(), bean.getMessage());
        // The keyboard is hidden before pop so it does not stay open over the previous screen.
        QMUIKeyboardHelper.hideKeyboard(mEtEmail);
        pop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed in onPause, so analytics can pair each page start with its
        // end.
        MobclickAgent.onPageStart("\u610f\u89c1\u53cd\u9988\u9875");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u610f\u89c1\u53cd\u9988\u9875");
    }
}
