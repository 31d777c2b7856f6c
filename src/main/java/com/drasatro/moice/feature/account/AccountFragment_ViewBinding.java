/*
 * Connects AccountFragment's annotated fields and its click handler to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up each view by id and fails if one is
 * missing, naming the field or method in the message. It wraps each of the six clickable views in
 * a DebouncingOnClickListener that forwards to onViewClicked. Those views are kept in fields so
 * unbind can clear their listeners.
 */
package com.drasatro.moice.feature.account;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AccountFragment target;

  private View viewBack;

  private View viewAccount;

  private View viewWechat;

  private View viewUpdatePassword;

  private View viewForgetPassword;

  private View viewUserCancel;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, and the quoted string names the
    // field in that error.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvWechatStatus = Utils.findRequiredViewAsType(source, R.id.tv_wechat_status, "field 'mTvWechatStatus'", TextView.class);
    target.mGroupNotEmail = Utils.findRequiredViewAsType(source, R.id.group_not_email, "field 'mGroupNotEmail'", Group.class);
    target.mTvEmailStatus = Utils.findRequiredViewAsType(source, R.id.tv_email_status, "field 'mTvEmailStatus'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener ignores a click that arrives right after another debounced click, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_account, "method 'onViewClicked'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_wechat, "method 'onViewClicked'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_update_password, "method 'onViewClicked'");
    viewUpdatePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_forget_password, "method 'onViewClicked'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_user_cancel, "method 'onViewClicked'");
    viewUserCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // Unbind may run only once per binding; the second call fails here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from keeping views alive after the view is
    // destroyed.
    target.mStatusBar = null;
    target.mTvEmail = null;
    target.mTvWechatStatus = null;
    target.mGroupNotEmail = null;
    target.mTvEmailStatus = null;

    // Removing each listener drops the anonymous class, which holds a reference to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewUpdatePassword.setOnClickListener(null);
    viewUpdatePassword = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewUserCancel.setOnClickListener(null);
    viewUserCancel = null;
  }
}
