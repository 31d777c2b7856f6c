/*
 * Connects the layout's views to VIPFragment's fields and wires its click handlers. The
 * constructor looks up each required view in the source hierarchy and casts it to the field's
 * type. For each clickable id it sets a debouncing listener that forwards the clicked view to
 * onViewClicked. The clickable views are also kept in fields of this class so that unbind can
 * detach their listeners. unbind clears every field and listener, and can run only once per
 * binding.
 */
package com.drasatro.moice.feature.vip;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class VIPFragment_ViewBinding implements Unbinder {
  private VIPFragment target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener, even for
   * views the fragment has no field for.
   */
  private View view2131231338;

  private View view2131231363;

  private View view2131231005;

  private View view2131231439;

  private View view2131231446;

  private View view2131231435;

  private View view2131231264;

  public VIPFragment_ViewBinding(final VIPFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field in that error.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
    target.mGroupCountDown = Utils.findRequiredViewAsType(source, R.id.group_count_down, "field 'mGroupCountDown'", Group.class);
    target.mGroupDiscount = Utils.findRequiredViewAsType(source, R.id.group_discount, "field 'mGroupDiscount'", Group.class);
    target.mTvBeforeHalfYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_before_half_year_price, "field 'mTvBeforeHalfYearPrice'", TextView.class);
    target.mTvNowHalfYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_half_year_price, "field 'mTvNowHalfYearPrice'", TextView.class);
    target.mTvBeforeOneYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_before_one_year_price, "field 'mTvBeforeOneYearPrice'", TextView.class);
    target.mTvNowOneYearPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_one_year_price, "field 'mTvNowOneYearPrice'", TextView.class);
    target.mTvBeforeForeverPrice = Utils.findRequiredViewAsType(source, R.id.tv_before_forever_price, "field 'mTvBeforeForeverPrice'", TextView.class);
    target.mTvNowForeverPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_forever_price, "field 'mTvNowForeverPrice'", TextView.class);
    target.mTvCountDownHour = Utils.findRequiredViewAsType(source, R.id.tv_count_down_hour, "field 'mTvCountDownHour'", TextView.class);
    target.mTvCountDownMinute = Utils.findRequiredViewAsType(source, R.id.tv_count_down_minute, "field 'mTvCountDownMinute'", TextView.class);
    target.mTvCountDownSecond = Utils.findRequiredViewAsType(source, R.id.tv_count_down_second, "field 'mTvCountDownSecond'", TextView.class);
    target.mGroupLogin = Utils.findRequiredViewAsType(source, R.id.group_login, "field 'mGroupLogin'", Group.class);
    target.mGroupPrice = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'mGroupPrice'", Group.class);
    // tv_login is both a field and a click target, so it is looked up once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    view2131231338 = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so rapid taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view2131231363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mGroupBeforePrice = Utils.findRequiredViewAsType(source, R.id.group_before_price, "field 'mGroupBeforePrice'", Group.class);
    // iv_back, the three plan views and tv_agreement exist only as click targets; they are kept in
    // this class's fields and never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_half_year, "method 'onViewClicked'");
    view2131231439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_one_year, "method 'onViewClicked'");
    view2131231446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_forever, "method 'onViewClicked'");
    view2131231435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before being set to null, so a second unbind sees null and throws rather than
    // clearing the fields twice.
    VIPFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mClContainer = null;
    target.mGroupCountDown = null;
    target.mGroupDiscount = null;
    target.mTvBeforeHalfYearPrice = null;
    target.mTvNowHalfYearPrice = null;
    target.mTvBeforeOneYearPrice = null;
    target.mTvNowOneYearPrice = null;
    target.mTvBeforeForeverPrice = null;
    target.mTvNowForeverPrice = null;
    target.mTvCountDownHour = null;
    target.mTvCountDownMinute = null;
    target.mTvCountDownSecond = null;
    target.mGroupLogin = null;
    target.mGroupPrice = null;
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.mGroupBeforePrice = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener objects after the binding is cleared.
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131231439.setOnClickListener(null);
    view2131231439 = null;
    view2131231446.setOnClickListener(null);
    view2131231446 = null;
    view2131231435.setOnClickListener(null);
    view2131231435 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;
  }
}
