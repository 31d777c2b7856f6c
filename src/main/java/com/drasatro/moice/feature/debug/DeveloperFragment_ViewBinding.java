/*
 * Wires DeveloperFragment to its layout. The constructor looks up each required view, stores it in
 * the fragment's fields, and routes clicks on the exit text and the back button to onViewClicked
 * through debouncing listeners; unbind undoes all of this.
 */
package com.drasatro.moice.feature.debug;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class DeveloperFragment_ViewBinding implements Unbinder {
  private DeveloperFragment target;

  /**
   * Kept so unbind can detach the click listener from the exit view.
   */
  private View view7f080256;

  private View view7f08011d;

  @UiThread
  public DeveloperFragment_ViewBinding(DeveloperFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, naming the field in the message.
    target.mToolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    view7f080256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwFlatWindow = Utils.findRequiredViewAsType(source, R.id.switch_float_window, "field 'mSwFlatWindow'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f08011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeveloperFragment target = this.target;
    // A second unbind fails because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvExit = null;
    target.mSwFlatWindow = null;

    // Removing the listeners drops their references to the fragment.
    view7f080256.setOnClickListener(null);
    view7f080256 = null;
    view7f08011d.setOnClickListener(null);
    view7f08011d = null;
  }
}
