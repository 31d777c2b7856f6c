/*
 * Connects a SoundQualityFragment to the views inside a given root view and wires five clickable
 * views to its onViewClicked method; unbind undoes both. The constructor looks up each view by id
 * using Utils.findRequiredView or findRequiredViewAsType, which throw if the view is missing or
 * has the wrong type, with the quoted description naming the field or method. The clickable views
 * are also kept in fields of this class so their listeners can be removed later. unbind works only
 * once: it nulls target, and a second call throws IllegalStateException.
 */
package com.drasatro.moice.feature.quality;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;

public class SoundQualityFragment_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; null marks the bindings as already cleared.
     */
    private SoundQualityFragment target;

    /**
     * These five fields hold, in assignment order, the iv_back, view_best, view_good,
     * view_standard and view_general views, kept only so unbind can detach their listeners.
     */
    private View view7f08011d;
    private View view7f0802b7;
    private View view7f0802ce;
    private View view7f0802de;
    private View view7f0802cd;

    public SoundQualityFragment_ViewBinding(final SoundQualityFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable lookup before it is copied into its own
        // field.
        View view;
        // status_bar goes through findRequiredView with no type check because mStatusBar is
        // declared as a plain View.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mTvBest = Utils.findRequiredViewAsType(source, R.id.tv_best, "field 'mTvBest'", TextView.class);
        target.mTvBestDesc = Utils.findRequiredViewAsType(source, R.id.tv_best_desc, "field 'mTvBestDesc'", TextView.class);
        target.mTvBestSize = Utils.findRequiredViewAsType(source, R.id.tv_best_size, "field 'mTvBestSize'", TextView.class);
        target.mTvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'mTvGood'", TextView.class);
        target.mTvGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_good_desc, "field 'mTvGoodDesc'", TextView.class);
        target.mTvGoodSize = Utils.findRequiredViewAsType(source, R.id.tv_good_size, "field 'mTvGoodSize'", TextView.class);
        target.mTvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard, "field 'mTvStandard'", TextView.class);
        target.mTvStandardDesc = Utils.findRequiredViewAsType(source, R.id.tv_standard_desc, "field 'mTvStandardDesc'", TextView.class);
        target.mTvStandardSize = Utils.findRequiredViewAsType(source, R.id.tv_standard_size, "field 'mTvStandardSize'", TextView.class);
        target.mTvGeneral = Utils.findRequiredViewAsType(source, R.id.tv_general, "field 'mTvGeneral'", TextView.class);
        target.mTvGeneralDesc = Utils.findRequiredViewAsType(source, R.id.tv_general_desc, "field 'mTvGeneralDesc'", TextView.class);
        target.mTvGeneralSize = Utils.findRequiredViewAsType(source, R.id.tv_general_size, "field 'mTvGeneralSize'", TextView.class);
        target.mTvRateValue = Utils.findRequiredViewAsType(source, R.id.tv_rate_value, "field 'mTvRateValue'", TextView.class);
        target.mTvBitsValue = Utils.findRequiredViewAsType(source, R.id.tv_bits_value, "field 'mTvBitsValue'", TextView.class);
        // The description names the handler method rather than a field, since this view is bound
        // only for its click.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f08011d = view;
        // Each of the five listeners forwards to the same onViewClicked, which tells the views
        // apart by getId; DebouncingOnClickListener passes clicks through to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_best, "method 'onViewClicked'");
        view7f0802b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_good, "method 'onViewClicked'");
        view7f0802ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_standard, "method 'onViewClicked'");
        view7f0802de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_general, "method 'onViewClicked'");
        view7f0802cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of the method can still reach
        // the fragment.
        SoundQualityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null, so any later use of them, for example
        // by initData or onViewClicked, would throw a NullPointerException.
        target.mStatusBar = null;
        target.mTvBest = null;
        target.mTvBestDesc = null;
        target.mTvBestSize = null;
        target.mTvGood = null;
        target.mTvGoodDesc = null;
        target.mTvGoodSize = null;
        target.mTvStandard = null;
        target.mTvStandardDesc = null;
        target.mTvStandardSize = null;
        target.mTvGeneral = null;
        target.mTvGeneralDesc = null;
        target.mTvGeneralSize = null;
        target.mTvRateValue = null;
        target.mTvBitsValue = null;

        // Removing each listener drops the anonymous instance that holds the fragment, then the
        // field is cleared so this object keeps no view either.
        view7f08011d.setOnClickListener(null);
        view7f08011d = null;
        view7f0802b7.setOnClickListener(null);
        view7f0802b7 = null;
        view7f0802ce.setOnClickListener(null);
        view7f0802ce = null;
        view7f0802de.setOnClickListener(null);
        view7f0802de = null;
        view7f0802cd.setOnClickListener(null);
        view7f0802cd = null;
    }
}
