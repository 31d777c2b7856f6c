/*
 * Connects a PlayerFragment to the views in its inflated layout and sends clicks from twelve of
 * those views to the fragment's single onViewClicked(View) method, then undoes both in unbind().
 * The constructor looks up each view in source by resource id and writes it into a fragment field.
 * Views that take clicks are also kept in private fields here, because unbind() needs them to
 * detach the listeners. The constructor must run after source holds the player layout, and
 * unbind() can succeed only once per binding.
 */
package com.drasatro.moice.feature.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;
import com.drasatro.moice.widget.MyConstaintLayout;

/**
 * Implements Butter Knife's Unbinder, so the owner of this binding releases every view reference
 * through one unbind() call.
 */
public class PlayerFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() treats null as proof that the bindings
     * were already cleared.
     */
    private PlayerFragment target;
    /**
     * Each of these fields holds a view that got a click listener. The later ones, from ivBackView
     * on, are bound only for clicks and have no matching field on the fragment.
     */
    private View ivStopView;
    private View ivPlayModelView;
    private View tvSpeedView;
    private View ivSkipSilenceView;
    private View ivBackView;
    private View llDownloadErrorView;
    private View ivDeleteView;
    private View ivEditView;
    private View ivPreviousView;
    private View ivRewindView;
    private View ivFastForwardView;
    private View ivNextView;

    /**
     * Every lookup here is required. Utils.findRequiredView throws IllegalStateException when the
     * id is missing from source, and the description string names the field or method in that
     * message.
     */
    public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
        this.target = target;

        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The description names both the field and the click method, because this one view fills a
        // field and also gets a listener.
        View view = Utils.findRequiredView(source, R.id.iv_stop, "field 'mIvPlayStop' and method 'onViewClicked'");
        // castView checks the view against ImageView and throws with the field name if it is some
        // other type, so a layout change is caught here and not at first use.
        target.mIvPlayStop = Utils.castView(view, R.id.iv_stop, "field 'mIvPlayStop'", ImageView.class);
        // Kept so unbind() can clear the listener even after the fragment's own field has been
        // nulled.
        ivStopView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled. Every listener passes the clicked view through, so onViewClicked can tell the
        // buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain field bindings: findRequiredViewAsType does the lookup and the type check in one
        // call and adds no listener.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mFlTicks = Utils.findRequiredViewAsType(source, R.id.fl_ticks, "field 'mFlTicks'", FrameLayout.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_model, "field 'mIvPlayModel' and method 'onViewClicked'");
        target.mIvPlayModel = Utils.castView(view, R.id.iv_play_model, "field 'mIvPlayModel'", ImageView.class);
        ivPlayModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_speed, "field 'mTvSpeed' and method 'onViewClicked'");
        target.mTvSpeed = Utils.castView(view, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
        tvSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_skip_silence, "field 'mIvSkipSilence' and method 'onViewClicked'");
        target.mIvSkipSilence = Utils.castView(view, R.id.iv_skip_silence, "field 'mIvSkipSilence'", ImageView.class);
        ivSkipSilenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
        target.mTvSoundQuality = Utils.findRequiredViewAsType(source, R.id.tv_sound_quality, "field 'mTvSoundQuality'", TextView.class);
        target.mTvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'mTvDownloading'", TextView.class);
        target.mGroupDownloading = Utils.findRequiredViewAsType(source, R.id.group_downloading, "field 'mGroupDownloading'", Group.class);
        target.mGroupDownloadError = Utils.findRequiredViewAsType(source, R.id.group_download_error, "field 'mGroupDownloadError'", Group.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // Bound as the project's MyConstaintLayout type, so the layout must declare this id with
        // that class or the cast fails.
        target.mSheet = Utils.findRequiredViewAsType(source, R.id.sheet, "field 'mSheet'", MyConstaintLayout.class);
        // From here on, views are bound only for their click listener. The description names just
        // the method, and no fragment field is written.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_download_error, "method 'onViewClicked'");
        llDownloadErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onViewClicked'");
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onViewClicked'");
        ivPreviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rewind, "method 'onViewClicked'");
        ivRewindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fast_forward, "method 'onViewClicked'");
        ivFastForwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Last of the twelve views that route to onViewClicked. Adding a clickable view means
        // adding a field, a binding here and a cleanup step in unbind().
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
        ivNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be nulled through it after this.target is cleared.
        PlayerFragment target = this.target;
        // A second unbind() call fails fast instead of calling setOnClickListener on views that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding is marked as spent even if a later step throws.
        this.target = null;

        // Nulling the fragment's fields keeps it from holding on to views after its view is gone.
        target.mStatusBar = null;
        target.mTvTitle = null;
        target.mIvPlayStop = null;
        target.mSeekBar = null;
        target.mProgressBar = null;
        target.mFlTicks = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mRecyclerView = null;
        target.mIvPlayModel = null;
        target.mTvSpeed = null;
        target.mIvSkipSilence = null;
        target.mTvSize = null;
        target.mTvSoundQuality = null;
        target.mTvDownloading = null;
        target.mGroupDownloading = null;
        target.mGroupDownloadError = null;
        target.mTvTime = null;
        target.mSheet = null;

        // Each listener refers back to target, so it is removed before the view reference is
        // dropped. The order of the twelve steps does not matter.
        ivStopView.setOnClickListener(null);
        ivStopView = null;
        ivPlayModelView.setOnClickListener(null);
        ivPlayModelView = null;
        tvSpeedView.setOnClickListener(null);
        tvSpeedView = null;
        ivSkipSilenceView.setOnClickListener(null);
        ivSkipSilenceView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llDownloadErrorView.setOnClickListener(null);
        llDownloadErrorView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
        ivPreviousView.setOnClickListener(null);
        ivPreviousView = null;
        ivRewindView.setOnClickListener(null);
        ivRewindView = null;
        ivFastForwardView.setOnClickListener(null);
        ivFastForwardView = null;
        ivNextView.setOnClickListener(null);
        ivNextView = null;
    }
}
