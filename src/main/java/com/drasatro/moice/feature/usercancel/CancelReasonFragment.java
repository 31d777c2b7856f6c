/*
 * Collects why the user wants to delete the account, as one checked radio button plus optional
 * free text, and passes the joined string to UserCancelFragment. Page time is reported to Umeng
 * between resume and pause.
 */
package com.drasatro.moice.feature.usercancel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * First step of deleting the account: the reason, handed on to the confirm step.
 */
public class CancelReasonFragment extends BaseFragment {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.rg_reason)
    RadioGroup mRgReason;
    @BindView(R.id.et_reason)
    EditText mEtReason;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, and the view returned is whatever
        // attachToSwipeBack wraps it in.
        return attachToSwipeBack(inflater.inflate(R.layout.fragment_cancel_reason, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bind must come first: mStatusBar stays null until ButterKnife fills it in.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            pop();
            return;
        }
        // With nothing checked the id is -1, no view matches it, and checked comes back null.
        RadioButton checked = mRgReason.findViewById(mRgReason.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils.showToast(getContext(), "请选择注销原因");
            return;
        }
        String reason = checked.getText().toString();
        String more = mEtReason.getText().toString().trim();
        // For example, a checked "A" with extra text " B " gives "A：B", joined by a full-width
        // colon; blank extra text gives just "A".
        start(UserCancelFragment.newInstance(TextUtils.isEmpty(more) ? reason : reason + "：" + more));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visit is timed from resume to pause.
        MobclickAgent.onPageStart(Constants.UM_PAGE_USER_CANCEL_REASON);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Constants.UM_PAGE_USER_CANCEL_REASON);
    }
}
