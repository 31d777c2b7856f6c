/*
 * Connects RecordFragment's record, back, save, folder and mark controls to its single
 * onViewClicked handler through debounced listeners, and fills sixteen view fields from the
 * layout. A missing or mistyped view throws here, before the fragment can use any field. The five
 * clicked views are held in this class so unbind can remove exactly those listeners. unbind nulls
 * all sixteen fields and detaches the listeners, and it cannot run twice.
 */
package com.drasatro.moice.feature.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasatro.moice.R;
import com.drasatro.moice.widget.MyConstaintLayout;
import com.drasatro.moice.widget.WaveViewBySinCos;

/**
 * Binds RecordFragment's @BindView fields and its @OnClick method, as ButterKnife's processor
 * would; every lookup is required.
 */
public class RecordFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private RecordFragment target;
    /**
     * The next five fields hold the click targets only for unbind; iv_save, view_folder and
     * iv_mark have no field in the fragment.
     */
    private View ivRecordView;
    private View ivBackView;
    private View ivSaveView;
    private View viewFolderView;
    private View ivMarkView;

    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target, so the cast field and the
        // listener get the same instance.
        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The id is tv_folder while the field is mTvFolderName; the id, not the field name,
        // decides which view is found.
        target.mTvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'mTvFolderName'", TextView.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
        // iv_record is fetched as a plain View, then castView checks that it is an ImageView; a
        // mismatch throws with the field name in its message.
        view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onViewClicked'");
        target.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        ivRecordView = view;
        // Debounced: a click that follows another at once is dropped, so a fast double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mStatusBar and mBar are typed View, so no class check is made for them.
        target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
        target.mBar = Utils.findRequiredView(source, R.id.bar, "field 'mBar'");
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvFolder = Utils.findRequiredViewAsType(source, R.id.iv_folder, "field 'mIvFolder'", ImageView.class);
        target.mKeyboard = Utils.findRequiredView(source, R.id.view_keyboard, "field 'mKeyboard'");
        // mSheet and the two wave views must be the app's own widget classes; any other class in
        // their place fails the type check.
        target.mSheet = Utils.findRequiredViewAsType(source, R.id.sheet, "field 'mSheet'", MyConstaintLayout.class);
        target.mViewAnchor = Utils.findRequiredView(source, R.id.view_anchor, "field 'mViewAnchor'");
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'mWaveView'", WaveViewBySinCos.class);
        target.mWaveView2 = Utils.findRequiredViewAsType(source, R.id.waveView2, "field 'mWaveView2'", WaveViewBySinCos.class);
        // Click-only views from here on: each lookup exists just to attach the listener and keep
        // the view for unbind.
        view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
        ivSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_folder, "method 'onViewClicked'");
        viewFolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mark, "method 'onViewClicked'");
        ivMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The sixteen fields are nulled before the listeners are detached. The constructor sets all
     * five click holders, so none of them is null here unless unbind already ran, and the target
     * check stops that case first.
     */
    @Override
    public void unbind() {
        RecordFragment target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvSize = null;
        target.mRecyclerView = null;
        target.mTvTime = null;
        target.mTvFolderName = null;
        target.mEtTitle = null;
        target.mIvRecord = null;
        target.mStatusBar = null;
        target.mBar = null;
        target.mIvBack = null;
        target.mIvFolder = null;
        target.mKeyboard = null;
        target.mSheet = null;
        target.mViewAnchor = null;
        target.mWaveView = null;
        target.mWaveView2 = null;

        ivRecordView.setOnClickListener(null);
        ivRecordView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSaveView.setOnClickListener(null);
        ivSaveView = null;
        viewFolderView.setOnClickListener(null);
        viewFolderView = null;
        ivMarkView.setOnClickListener(null);
        ivMarkView = null;
    }
}
