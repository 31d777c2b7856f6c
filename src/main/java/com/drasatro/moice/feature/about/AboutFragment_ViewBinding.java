/*
 * Wires an AboutFragment to its view tree. The constructor stores the status bar and three text
 * views in the fragment's fields, and gives five views a click listener that forwards the clicked
 * view to onViewClicked, which switches on its id. unbind sets the fields to null, detaches every
 * listener, and may run only once.
 */
package com.drasatro.moice.feature.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View view7f0801bf;

  private View view7f080338;

  private View view7f0801c5;

  private View view7f0800cd;

  private View view7f080346;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    View view;
    // When a view is both a field and a click target, one lookup serves both: the view is found
    // once, cast to TextView for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onViewClicked'");
    target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view7f080338 = view;
    // Passing p0 through lets onViewClicked tell the five sources apart by id; debouncing drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'mTv1' and method 'onViewClicked'");
    target.mTv1 = Utils.castView(view, R.id.tv_1, "field 'mTv1'", TextView.class);
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'mTv2' and method 'onViewClicked'");
    target.mTv2 = Utils.castView(view, R.id.tv_2, "field 'mTv2'", TextView.class);
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back and filing views get only a listener and no field, so the stored reference is the
    // only way unbind can detach them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0800cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recorder, "method 'onViewClicked'");
    view7f080346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // target is set to null before the fields are cleared, so a second call throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvVersion = null;
    target.mTv1 = null;
    target.mTv2 = null;

    view7f080338.setOnClickListener(null);
    view7f080338 = null;
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f080346.setOnClickListener(null);
    view7f080346 = null;
  }
}
