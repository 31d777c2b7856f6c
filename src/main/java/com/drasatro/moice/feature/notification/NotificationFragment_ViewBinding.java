package com.drasatro.moice.feature.notification;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

/**
 * Fills NotificationFragment's three view fields from the source view and sends clicks on iv_back
 * to onViewClicked through a DebouncingOnClickListener. The back view is kept in view7f08011d so
 * that unbind can remove its listener. unbind clears the target fields and works only once; a
 * second call throws IllegalStateException because target is already null.
 */
public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View view7f08011d;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f08011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;

    // The listener is removed so the view no longer calls the fragment once the bindings are
    // cleared.
    view7f08011d.setOnClickListener(null);
    view7f08011d = null;
  }
}
