/*
 * Binds the main fragment's views from an inflated layout into the fragment's fields, sends clicks
 * on seven views to its single onViewClicked handler, and undoes both on unbind. The constructor
 * finds every view by id in the source hierarchy and writes thirteen fields on the target. It also
 * keeps its own references to the clickable views so that unbind can detach their listeners later.
 * Construction must come first. Unbind may run once, after which the target and listener
 * references are cleared.
 */
package com.drasatro.moice.feature.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;
import com.drasatro.moice.widget.MyDrawLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields. It is null after unbind, which is how a second
   * unbind is detected.
   */
  private MainFragment target;

  /**
   * The notice icon's view, kept only to remove its click listener in unbind. The same instance is
   * also stored on the target as mIvNotify.
   */
  private View mIvNoticeView;

  /**
   * Like mIvNoticeView, these hold clickable views that have no field on the target, so unbind can
   * still reach them to drop their listeners.
   */
  private View mIvMenuView;

  private View mIvSearchView;

  private View mIvSettingView;

  private View mIvRecordView;

  private View mViewFolderManager;

  private View mViewFolderCreate;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout and uses the quoted description
    // in its message. A renamed or missing id therefore fails here at bind time rather than later
    // as a null field.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mStatusBar2 = Utils.findRequiredView(source, R.id.status_bar2, "field 'mStatusBar2'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", MyDrawLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rvFolder, "field 'mRvFolder'", RecyclerView.class);
    target.mIvFolderManager = Utils.findRequiredViewAsType(source, R.id.iv_folder_manager, "field 'mIvFolderManager'", ImageView.class);
    target.mTvFolderManager = Utils.findRequiredViewAsType(source, R.id.tv_folder_manager, "field 'mTvFolderManager'", TextView.class);
    target.mIvSync = Utils.findRequiredViewAsType(source, R.id.iv_sync, "field 'mIvSync'", ImageView.class);
    target.mViewUnreadNotice = Utils.findRequiredView(source, R.id.view_unread_notice, "field 'mViewUnreadNotice'");
    target.mViewUnreadNotice2 = Utils.findRequiredView(source, R.id.view_unread_notice2, "field 'mViewUnreadNotice2'");
    // The notice icon is both a field and a click source. It is found once as a plain View, cast
    // for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mIvNotify' and method 'onViewClicked'");
    target.mIvNotify = Utils.castView(view, R.id.iv_notice, "field 'mIvNotify'", ImageView.class);
    mIvNoticeView = view;
    // Clicks go through a debouncing listener that filters quick repeat taps before doClick
    // forwards the clicked view. The fragment must tell the seven sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound only for clicks are not stored on the fragment, so the local field here is their
    // sole reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    mIvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    mIvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    mIvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "method 'onViewClicked'");
    mIvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_folder_manager, "method 'onViewClicked'");
    mViewFolderManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_folder_create, "method 'onViewClicked'");
    mViewFolderCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method keep using the
    // fragment while the binding is already marked cleared.
    MainFragment target = this.target;
    // A second call finds the field null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mStatusBar2 = null;
    target.mTvTitle = null;
    target.mDrawerLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mRvFolder = null;
    target.mIvFolderManager = null;
    target.mTvFolderManager = null;
    target.mIvSync = null;
    target.mViewUnreadNotice = null;
    target.mViewUnreadNotice2 = null;
    target.mIvNotify = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the fragment after unbinding.
    mIvNoticeView.setOnClickListener(null);
    mIvNoticeView = null;
    mIvMenuView.setOnClickListener(null);
    mIvMenuView = null;
    mIvSearchView.setOnClickListener(null);
    mIvSearchView = null;
    mIvSettingView.setOnClickListener(null);
    mIvSettingView = null;
    mIvRecordView.setOnClickListener(null);
    mIvRecordView = null;
    mViewFolderManager.setOnClickListener(null);
    mViewFolderManager = null;
    mViewFolderCreate.setOnClickListener(null);
    mViewFolderCreate = null;
  }
}
