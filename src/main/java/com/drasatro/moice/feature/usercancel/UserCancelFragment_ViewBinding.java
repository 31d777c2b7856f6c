/*
 * Connects UserCancelFragment to its layout. The constructor looks up the status bar, e-mail line,
 * code row, input and send button, stores them in the fragment, and routes back, send-code and
 * submit taps to onViewClicked. unbind clears every field and listener and may run only once.
 */
package com.drasatro.moice.feature.usercancel;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class UserCancelFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which then refuses a second call.
   */
  private UserCancelFragment target;

  private View viewBack;

  /**
   * The three clicked views are kept only so unbind can detach their listeners.
   */
  private View viewVerifyCode;

  private View viewSubmit;

  public UserCancelFragment_ViewBinding(final UserCancelFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mLlCode = Utils.findRequiredView(source, R.id.ll_code, "field 'mLlCode'");
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    View view;
    // The send-code view is both a field and a click target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'mTvVerifyCode' and method 'onViewClicked'");
    // castView throws if the view under tv_verify_code is not a TextView, naming the field.
    target.mTvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'mTvVerifyCode'", TextView.class);
    viewVerifyCode = view;
    // The debouncing listener drops a tap that comes right after another, so one tap sends one
    // code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    UserCancelFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvEmail = null;
    target.mLlCode = null;
    target.mEtVerifyCode = null;
    // Nulling mTvVerifyCode leaves the countdown nothing to touch once the view is unbound.
    target.mTvVerifyCode = null;

    // Listeners come off so the views stop holding the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVerifyCode.setOnClickListener(null);
    viewVerifyCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
