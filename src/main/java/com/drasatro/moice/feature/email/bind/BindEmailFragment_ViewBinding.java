/*
 * Connects BindEmailFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and routes clicks on the back, submit and code views
 * to onViewClicked. unbind reverses all of it.
 */
package com.drasatro.moice.feature.email.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class BindEmailFragment_ViewBinding implements Unbinder {
  private BindEmailFragment target;

  /**
   * Clickable views are kept here, not only in the fragment, so unbind can detach their listeners;
   * the back and submit views have no fragment field.
   */
  private View viewVerifyCode;

  private View viewBack;

  private View viewSubmit;

  public BindEmailFragment_ViewBinding(final BindEmailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method if the id is absent from
    // the layout.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'mTvVerifyCode' and method 'onViewClicked'");
    target.mTvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'mTvVerifyCode'", TextView.class);
    viewVerifyCode = view;
    // The debouncing listener drops clicks that come in right after one already being handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindEmailFragment target = this.target;
    // A second unbind call throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mEtEmail = null;
    target.mEtVerifyCode = null;
    target.mTvVerifyCode = null;
    target.mEtPassword = null;

    viewVerifyCode.setOnClickListener(null);
    viewVerifyCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
