/*
 * Copies the activity's seven bound views into its fields by id, and clears them on unbind. Every
 * lookup is required, so an id missing from the layout or a view of the wrong type makes
 * construction fail. unbind can run once; a second call throws because target is already null.
 */
package com.drasatro.moice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasatro.moice.widget.MyHorizontalScrollView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks bindings already cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content view are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // mDebugPanel is kept as a plain View, so it needs no type check.
    target.mDebugPanel = Utils.findRequiredView(source, R.id.debugPanel, "field 'mDebugPanel'");
    target.mRvLogger = Utils.findRequiredViewAsType(source, R.id.rvLogger, "field 'mRvLogger'", RecyclerView.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'mRvSearch'", RecyclerView.class);
    target.mIvAlwaysDonw = Utils.findRequiredViewAsType(source, R.id.iv_always_down, "field 'mIvAlwaysDonw'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'mHorizontalScrollView'", MyHorizontalScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind throws above.
    this.target = null;

    target.mDebugPanel = null;
    target.mRvLogger = null;
    target.mRvSearch = null;
    target.mIvAlwaysDonw = null;
    target.mEtSearch = null;
    target.mLlHeader = null;
    target.mHorizontalScrollView = null;
  }
}
