/*
 * Connects the reset fragment's fields to views in the inflated layout and routes clicks on the
 * back and submit views to onViewClicked. The constructor fills the fields and attaches the
 * listeners, and unbind clears them. The two clicked views are kept in fields so that unbind can
 * remove their listeners later.
 */
package com.drasatro.moice.feature.forget.reset;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
    private ResetPasswordFragment target;

    private View viewIvBack;
    private View viewTvSubmit;

    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mEtNewPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'mEtNewPassword1'", EditText.class);
        target.mEtNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'mEtNewPassword2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // DebouncingOnClickListener suppresses a second click that follows in quick succession, so
        // a fast double tap on submit does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordFragment target = this.target;
        // Nulling target first makes unbind a one-time call; a second call fails here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mEtNewPassword1 = null;
        target.mEtNewPassword2 = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
