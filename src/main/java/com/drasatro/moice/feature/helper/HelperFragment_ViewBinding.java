/*
 * Wires the help fragment's status bar, list and error layout to views in the inflated layout, and
 * sends clicks on the error layout and the back view to onViewClicked. The error layout is both a
 * field and a click target, so it is found once and then cast to LinearLayout. unbind clears the
 * fields and listeners, and it throws if run twice.
 */
package com.drasatro.moice.feature.helper;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class HelperFragment_ViewBinding implements Unbinder {
    private HelperFragment target;

    private View viewLlError;
    private View viewIvBack;

    public HelperFragment_ViewBinding(final HelperFragment target, View source) {
        this.target = target;

        View view;
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_error, "field 'mLlError' and method 'onViewClicked'");
        // castView fails with a message naming the field if the view with this id is not a
        // LinearLayout.
        target.mLlError = Utils.castView(view, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
        viewLlError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HelperFragment target = this.target;
        // A second unbind fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mRecyclerView = null;
        target.mLlError = null;

        viewLlError.setOnClickListener(null);
        viewLlError = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
