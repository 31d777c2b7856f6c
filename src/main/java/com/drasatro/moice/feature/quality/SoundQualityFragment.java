/*
 * Lets the user pick one of four sound-quality presets and stores the choice under the
 * "sample_rate" and "bits_per_sample" keys. On view creation it binds the views, reads both stored
 * values (falling back to SoundQuality.STANDARD's values), shows them as text and highlights the
 * matching preset's three text views. Tapping a preset first checks VIP status, then clears every
 * highlight, highlights the tapped preset, writes its values back, posts a
 * ChangedSoundQualityEvent and logs the choice through MobclickAgent. The read path and the write
 * path must keep using the same two keys, or the screen and anything reacting to the event will
 * disagree.
 */
package com.drasatro.moice.feature.quality;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.data.enums.SoundQuality;
import com.drasatro.moice.event.ChangedSoundQualityEvent;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.utils.SPUtils;
import com.drasatro.moice.utils.SoundQualityUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class SoundQualityFragment extends BaseFragment {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_best)
    TextView mTvBest;
    @BindView(R.id.tv_best_desc)
    TextView mTvBestDesc;
    @BindView(R.id.tv_best_size)
    TextView mTvBestSize;
    @BindView(R.id.tv_good)
    TextView mTvGood;
    @BindView(R.id.tv_good_desc)
    TextView mTvGoodDesc;
    @BindView(R.id.tv_good_size)
    TextView mTvGoodSize;
    @BindView(R.id.tv_standard)
    TextView mTvStandard;
    @BindView(R.id.tv_standard_desc)
    TextView mTvStandardDesc;
    @BindView(R.id.tv_standard_size)
    TextView mTvStandardSize;
    @BindView(R.id.tv_general)
    TextView mTvGeneral;
    @BindView(R.id.tv_general_desc)
    TextView mTvGeneralDesc;
    @BindView(R.id.tv_general_size)
    TextView mTvGeneralSize;
    @BindView(R.id.tv_rate_value)
    TextView mTvRateValue;
    @BindView(R.id.tv_bits_value)
    TextView mTvBitsValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means no LayoutParams are built from the container, so the
        // root's XML layout_ attributes are ignored; the view handed back is whatever
        // attachToSwipeBack returns, not the raw inflated layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sound_quality, null);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initStateBar2 and initData, because both use the bound fields
        // and would hit null views otherwise.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initData();
    }

    private void initData() {
        SoundQuality soundQuality = SoundQuality.STANDARD;
        // The int casts rely on SPUtils.get returning an Integer when given an int default;
        // refreshValues only ever stores ints under these keys, which keeps that true.
        int sampleRate = (int) SPUtils.get(_mActivity, "sample_rate", soundQuality.getSampleRate());
        int bitsPerSample = (int) SPUtils.get(_mActivity, "bits_per_sample", soundQuality.getBitsPerSample());

        mTvRateValue.setText(sampleRate + " Hz");
        mTvBitsValue.setText(bitsPerSample + " bit");

        // Only these four exact rates highlight a row; any other stored rate, e.g. 22050, still
        // appears in the Hz label but leaves every preset row unselected.
        switch (sampleRate) {
            case 8000:
                mTvGeneral.setSelected(true);
                mTvGeneralDesc.setSelected(true);
                mTvGeneralSize.setSelected(true);
                break;
            case 16000:
                mTvStandard.setSelected(true);
                mTvStandardDesc.setSelected(true);
                mTvStandardSize.setSelected(true);
                break;
            case 32000:
                mTvGood.setSelected(true);
                mTvGoodDesc.setSelected(true);
                mTvGoodSize.setSelected(true);
                break;
            case 44100:
                mTvBest.setSelected(true);
                mTvBestDesc.setSelected(true);
                mTvBestSize.setSelected(true);
                break;
        }
    }

    private void refreshValues(SoundQuality quality) {
        // Both values are stored before the event is posted, so a handler that reads them back in
        // response to ChangedSoundQualityEvent sees the new preset rather than the old one.
        SPUtils.put(_mActivity, "sample_rate", quality.getSampleRate());
        SPUtils.put(_mActivity, "bits_per_sample", quality.getBitsPerSample());
        mTvRateValue.setText(quality.getSampleRate() + " Hz");
        mTvBitsValue.setText(quality.getBitsPerSample() + " bit");
        EventBus.getDefault().post(new ChangedSoundQualityEvent());
    }

    /**
     * All four preset branches follow the same order: VIP gate, clear, highlight, persist, log.
     * The early return for non-VIP users skips everything after the dialog, so the previous
     * selection and stored values stay as they were. That gate applies to every preset, including
     * STANDARD.
     */
    @OnClick({R.id.iv_back, R.id.view_best, R.id.view_general, R.id.view_good, R.id.view_standard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.view_best:
                if (!VIPHelper.isVIP()) {
                    DialogManager.showVipDialog(_mActivity, 6);
                    return;
                }
                // Clearing first leaves exactly one preset row highlighted, whatever was selected
                // before.
                unSelectedAll();
                mTvBest.setSelected(true);
                mTvBestDesc.setSelected(true);
                mTvBestSize.setSelected(true);
                refreshValues(SoundQuality.BEST);
                // The analytics label is built from the preset's sample rate, not from the enum
                // itself, so two presets sharing a rate would log the same label.
                MobclickAgent.onEvent(_mActivity, "quality_count", SoundQualityUtils.getSettingStr(SoundQuality.BEST.getSampleRate()));
                break;
            case R.id.view_good:
                if (!VIPHelper.isVIP()) {
                    DialogManager.showVipDialog(_mActivity, 6);
                    return;
                }
                unSelectedAll();
                mTvGood.setSelected(true);
                mTvGoodDesc.setSelected(true);
                mTvGoodSize.setSelected(true);
                refreshValues(SoundQuality.GOOD);
                MobclickAgent.onEvent(_mActivity, "quality_count", SoundQualityUtils.getSettingStr(SoundQuality.GOOD.getSampleRate()));
                break;
            case R.id.view_standard:
                if (!VIPHelper.isVIP()) {
                    DialogManager.showVipDialog(_mActivity, 6);
                    return;
                }
                unSelectedAll();
                mTvStandard.setSelected(true);
                mTvStandardDesc.setSelected(true);
                mTvStandardSize.setSelected(true);
                refreshValues(SoundQuality.STANDARD);
                MobclickAgent.onEvent(_mActivity, "quality_count", SoundQualityUtils.getSettingStr(SoundQuality.STANDARD.getSampleRate()));
                break;
            case R.id.view_general:
                if (!VIPHelper.isVIP()) {
                    DialogManager.showVipDialog(_mActivity, 6);
                    return;
                }
                unSelectedAll();
                mTvGeneral.setSelected(true);
                mTvGeneralDesc.setSelected(true);
                mTvGeneralSize.setSelected(true);
                refreshValues(SoundQuality.GENERAL);
                MobclickAgent.onEvent(_mActivity, "quality_count", SoundQualityUtils.getSettingStr(SoundQuality.GENERAL.getSampleRate()));
                break;
        }
    }

    /**
     * Resets the selected state on all twelve preset views, three per preset; the rate and
     * bit-depth labels are left unchanged.
     */
    private void unSelectedAll() {
        mTvBest.setSelected(false);
        mTvBestDesc.setSelected(false);
        mTvBestSize.setSelected(false);
        mTvGood.setSelected(false);
        mTvGoodDesc.setSelected(false);
        mTvGoodSize.setSelected(false);
        mTvStandard.setSelected(false);
        mTvStandardDesc.setSelected(false);
        mTvStandardSize.setSelected(false);
        mTvGeneral.setSelected(false);
        mTvGeneralDesc.setSelected(false);
        mTvGeneralSize.setSelected(false);
    }
}
