/*
 * Wires LoginFragment's seven view fields from the inflated layout; a missing id or a wrong view
 * class throws while the binding is built. Five clickable views get debounced listeners that all
 * pass the clicked view to onViewClicked. Those five views are also kept here so unbind can detach
 * their listeners. unbind can run once: it clears the fields and the listeners, and a second call
 * throws.
 */
package com.drasatro.moice.feature.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; the null check there turns a repeated unbind into an
   * IllegalStateException.
   */
  private LoginFragment target;

  /**
   * These five fields hold the click targets only for unbind; iv_back and tv_wechat have no field
   * in the fragment.
   */
  private View viewBack;

  private View viewSwitch;

  private View viewSubmit;

  private View viewForgetPassword;

  private View viewWechat;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // mStatusBar is a plain View, so no class check is made.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    View view;
    // tv_switch is both a field and a click target: it is found once, castView checks that it is a
    // TextView for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'mTvSwitch' and method 'onViewClicked'");
    target.mTvSwitch = Utils.castView(view, R.id.tv_switch, "field 'mTvSwitch'", TextView.class);
    viewSwitch = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onViewClicked'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only views: each is looked up just to attach the listener and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClicked'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The fragment's fields are nulled first. Then each listener is removed before its holder field
   * is nulled, so the views no longer reference listeners that hold the fragment.
   */
  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mEtEmail = null;
    target.mEtPassword = null;
    target.mTvSwitch = null;
    target.mTvSubmit = null;
    target.mTvForgetPassword = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
  }
}
