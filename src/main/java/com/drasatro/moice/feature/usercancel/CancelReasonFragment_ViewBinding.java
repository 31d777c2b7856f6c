/*
 * Wires CancelReasonFragment to its layout. The constructor looks up each required view, fills in
 * the fragment's fields, and points the back and next buttons at onViewClicked. unbind reverses
 * all of this exactly once.
 */
package com.drasatro.moice.feature.usercancel;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class CancelReasonFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is caught.
   */
  private CancelReasonFragment target;

  /**
   * The clicked views are kept only so unbind can take their listeners off again.
   */
  private View viewBack;

  private View viewNext;

  public CancelReasonFragment_ViewBinding(final CancelReasonFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field if the id is missing from the
    // layout, so a renamed id fails at bind time.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mRgReason = Utils.findRequiredViewAsType(source, R.id.rg_reason, "field 'mRgReason'", RadioGroup.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // on next does not push two confirm pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelReasonFragment target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mRgReason = null;
    target.mEtReason = null;

    // Listeners are removed so the views no longer reach the fragment through target.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
