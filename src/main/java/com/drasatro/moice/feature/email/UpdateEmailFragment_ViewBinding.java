/*
 * Connects UpdateEmailFragment to its layout: the constructor looks up each view by id, stores it
 * in the fragment's fields, and sends clicks on the back, submit and get-code views to the
 * fragment's single onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners.
 */
package com.drasatro.moice.feature.email;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class UpdateEmailFragment_ViewBinding implements Unbinder {
  private UpdateEmailFragment target;

  private View ivBackView;
  private View tvVerifyCodeView;
  private View tvSubmitView;

  public UpdateEmailFragment_ViewBinding(final UpdateEmailFragment target, View source) {
    this.target = target;

    View view;
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    // The get-code view is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'mTvVerifyCode' and method 'onViewClicked'");
    target.mTvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'mTvVerifyCode'", TextView.class);
    tvVerifyCodeView = view;
    // DebouncingOnClickListener lets only one of several rapid taps through, so a double tap
    // cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateEmailFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtVerifyCode = null;
    target.mTvVerifyCode = null;
    target.mStatusBar = null;

    // Removing the listeners drops the references from the views to the fragment.
    tvVerifyCodeView.setOnClickListener(null);
    tvVerifyCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
