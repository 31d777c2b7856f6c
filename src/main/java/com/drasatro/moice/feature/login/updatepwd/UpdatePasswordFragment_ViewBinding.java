/*
 * Connects UpdatePasswordFragment to its inflated layout. The constructor looks up the three
 * password fields and the status bar by id and writes them into the fragment's fields. It then
 * attaches debouncing click listeners to the back and submit views, and both forward to
 * onViewClicked. unbind reverses this by nulling the fragment's fields and detaching both
 * listeners.
 */
package com.drasatro.moice.feature.login.updatepwd;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class UpdatePasswordFragment_ViewBinding implements Unbinder {
  private UpdatePasswordFragment target;

  /**
   * Holds the view found for R.id.iv_back so unbind can detach its listener.
   */
  private View view7f08011d;

  /**
   * Holds the view found for R.id.tv_submit so unbind can detach its listener.
   */
  private View view7f080295;

  /**
   * The findRequired lookups throw if source lacks an id or a view has the wrong type, so the
   * layout must contain all six ids.
   */
  public UpdatePasswordFragment_ViewBinding(final UpdatePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword1 = Utils.findRequiredViewAsType(source, R.id.et_new_password_1, "field 'mEtNewPassword1'", EditText.class);
    target.mEtNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password_2, "field 'mEtNewPassword2'", EditText.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f08011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view7f080295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPassword = null;
    target.mEtNewPassword1 = null;
    target.mEtNewPassword2 = null;
    target.mStatusBar = null;

    view7f08011d.setOnClickListener(null);
    view7f08011d = null;
    view7f080295.setOnClickListener(null);
    view7f080295 = null;
  }
}
