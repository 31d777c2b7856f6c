/*
 * Shows a detail player for the voice that MoicePlayer currently holds: its title, duration, WAV
 * size and sample-rate quality, a seek bar, sign ticks along the track and a list of signs.
 * onViewCreated binds the views and registers for EventBus. initData then starts playback, fills
 * the voice and sign views, and installs one MoicePlayerListener whose callbacks drive the seek
 * bar, play button, speed, skip-silence and mode views. Voice data is re-read from VoiceDBHelper
 * through getCurrentVoice, and mSigns is shared by the adapter and the tick drawing, so
 * refreshSign must run before refreshSignUI. A DownloadListener for a missing audio file toggles
 * the downloading and error groups, and onDestroyView pauses and stops playback and unregisters.
 */
package com.drasatro.moice.feature.player;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.CRUDSign;
import com.drasatro.moice.event.CRUDVoice;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.record.RecordFragment;
import com.drasatro.moice.helper.SignDBHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.manager.DownloadListener;
import com.drasatro.moice.manager.DownloadManager;
import com.drasatro.moice.manager.PermissionManager;
import com.drasatro.moice.manager.SyncManager;
import com.drasatro.moice.player.MoicePlayer;
import com.drasatro.moice.player.MoicePlayerListener;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.DrawableUtils;
import com.drasatro.moice.utils.NoDoubleClickUtils;
import com.drasatro.moice.utils.SoundQualityUtils;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.ToastUtils;
import com.drasatro.moice.utils.UI;
import com.drasatro.moice.utils.UMUtils;
import com.drasatro.moice.widget.MyConstaintLayout;
import com.google.android.exoplayer2.Player;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.recorder.wav.WavHeader;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerFragment extends BaseFragment {

    private static final String TAG = "PlayerFragment";
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.iv_skip_silence)
    ImageView mIvSkipSilence;
    @BindView(R.id.iv_play_model)
    ImageView mIvPlayModel;
    @BindView(R.id.tv_sound_quality)
    TextView mTvSoundQuality;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_ticks)
    FrameLayout mFlTicks;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.iv_stop)
    ImageView mIvPlayStop;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.sheet)
    MyConstaintLayout mSheet;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.group_download_error)
    Group mGroupDownloadError;
    @BindView(R.id.group_downloading)
    Group mGroupDownloading;
    @BindView(R.id.tv_downloading)
    TextView mTvDownloading;

    /**
     * Signs of the current voice, reloaded by refreshSign and read by refreshSignUI to place
     * ticks; it stays null until refreshSign first runs in initData.
     */
    private List<Sign> mSigns;
    private SignRVAdapter mAdapter = new SignRVAdapter();
    /**
     * Placeholder that sits in the adapter header only while the voice has no signs; initView
     * inflates it, so initView must run before refreshSign.
     */
    private View mEmptyView;
    /**
     * Width in pixels of the tick container; it is zero until the first global layout sets it, and
     * refreshSignUI positions ticks against it.
     */
    private int mTicksContainerWidth;
    /**
     * True while the user holds the seek bar thumb, so player progress callbacks do not move the
     * bar under the finger.
     */
    private boolean dragging;

    /**
     * The seek bar's own thumb, and a 48 dp enlarged copy that is swapped in while dragging.
     */
    private Drawable mNormalThumb, mPressedThumb;

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return attachToSwipeBack(inflater.inflate(R.layout.fragment_player2, null));
    }

    /**
     * Set in onDestroyView and checked by onPlaybackParametersChanged, which then returns without
     * toasting or touching views.
     */
    boolean isDestory;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initView and initData touch them, and this EventBus
        // registration pairs with the unregister in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initStateBar2(mStatusBar);
        // Order matters: initView creates the empty header that refreshSign uses in initData, and
        // initData fills mSigns before initListener's layout callback draws ticks from it.
        initView();
        initData();
        initListener();

        MobclickAgent.onEvent(_mActivity, "details_count");
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Once the enter animation has finished, the sign sheet opens only if the current voice
        // has at least one sign.
        mSigns = SignDBHelper.queryByVoice(getCurrentVoice().getLocalId());
        if (mSigns.size() > 0) {
            mSheet.open(null);
        }
    }

    private void initView() {
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_sign, null, false);

        mNormalThumb = mSeekBar.getThumb();
        mPressedThumb = DrawableUtils.zoomDrawable(mNormalThumb, UI.dipToPx(_mActivity, 48), UI.dipToPx(_mActivity, 48));
    }

    /**
     * Only operation code 3 is handled; any other CRUDVoice event is logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CRUDVoice event) {
        TLog.e(TAG, "onEvent:" + event.getOper());
        if (event.getOper() == 3) {
            // If the event carries a different audio URL from the one playing, the player switches
            // to it and replays, and both bars are set to zero. A matching URL keeps playback
            // where it is and only refreshes the views.
            if (!MoicePlayer.getInstance().getCurrentVoice().getUrl().equals(event.getVoice().getUrl())) {
                MoicePlayer.getInstance().setCurrentVoice(event.getVoice());
                MoicePlayer.getInstance().replay();
                mSeekBar.setProgress(0);
                mProgressBar.setProgress(0);
            }

            refreshVoice();
            refreshSign();
            refreshSignUI();
        }
    }

    /**
     * Any sign change reloads the list and then redraws the ticks, in that order because the ticks
     * are drawn from mSigns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CRUDSign event) {
        refreshSign();
        refreshSignUI();
    }

    private void initData() {
        mRecyclerView.setAdapter(mAdapter);

        // Playback starts before the views are filled; refreshVoice then also registers the
        // download listener for this voice's URL.
        MoicePlayer.getInstance().play();
        refreshVoice();
        refreshSign();

        // The views are seeded from the player's current mode, speed and skip-silence state rather
        // than waiting for a listener callback.
        int mode = MoicePlayer.getInstance().getPlayMode();
        float speed = MoicePlayer.getInstance().getSpeed();
        boolean skip = MoicePlayer.getInstance().getSkipSilence();
        refreshPlayModeUI(mode);
        refreshSpeedAndSkipSilenceUI(speed, skip);
        MoicePlayer.getInstance().addMoicePlayerListener(new MoicePlayerListener() {
            @Override
            public void onProgress(long position, long duration) {
                // Skipped while dragging so the thumb follows the finger; once onStopTrackingTouch
                // clears the flag, later reports update the bars again.
                if (dragging) return;

                TLog.e(TAG, "onProgress:" + duration + "\t" + position);
                // Position and duration are milliseconds cast to int, so both bars use a
                // millisecond scale; the seek bar's onProgressChanged also mirrors the value into
                // the time labels.
                mSeekBar.setProgress((int) position);
                mSeekBar.setMax((int) duration);
                mProgressBar.setProgress((int) position);
                mProgressBar.setMax((int) duration);
                mTvEndTime.setText(DateUtils.millisFormat(duration));
                String start = DateUtils.millisFormat(position);
                mTvStartTime.setText(start);
                mTvTime.setText(start);
            }

            @Override
            public void onPlayerStatusChanged(int playbackState, boolean playWhenReady) {
                // The play button's selected state follows playWhenReady, except at the end of
                // playback, where it is cleared whatever playWhenReady says.
                mIvPlayStop.setSelected(playWhenReady);
                // playback ended
                if (playbackState == Player.STATE_ENDED) {
                    mIvPlayStop.setSelected(false);
                }
            }

            @Override
            public void onPlaybackParametersChanged(float playbackSpeed, boolean skipSilenceEnabled) {
                if (isDestory) {
                    return;
                }

                // The toast appears only when skip-silence differs from the icon's selected state,
                // so a change of speed alone updates the label silently;
                // refreshSpeedAndSkipSilenceUI then updates the icon.
                if (mIvSkipSilence.isSelected() != skipSilenceEnabled) {
                    if (skipSilenceEnabled) {
                        ToastUtils.showToast(_mActivity, "开启跳过静音");
                    } else {
                        ToastUtils.showToast(_mActivity, "关闭跳过静音");
                    }
                }
                refreshSpeedAndSkipSilenceUI(playbackSpeed, skipSilenceEnabled);
            }

            @Override
            public void onPlayModeChanged(int mode) {
                // The icon is updated first, then a toast names the mode; codes other than 0 to 3
                // produce neither a new icon nor a toast.
                refreshPlayModeUI(mode);
                switch (mode) {
                    case 3:
                        ToastUtils.showToast(_mActivity, "顺序播放");
                        break;
                    case 2:
                        ToastUtils.showToast(_mActivity, "文件夹循环");
                        break;
                    case 0:
                        ToastUtils.showToast(_mActivity, "关闭播放模式");
                        break;
                    case 1:
                        ToastUtils.showToast(_mActivity, "单录音循环");
                        break;
                }
            }

            @Override
            public void onVoiceChanged(Voice voice) {
                // Reloads the title, size and download listener, then the signs and ticks for the
                // new voice; the sheet opens when the voice has signs and closes otherwise.
                refreshVoice();

                refreshSign();
                refreshSignUI();

                mSigns = SignDBHelper.queryByVoice(getCurrentVoice().getLocalId());
                if (mSigns.size() > 0) {
                    mSheet.open(null);
                } else {
                    mSheet.close();
                }
            }

            @Override
            public void onLoadError(Voice voice) {
                TLog.e(TAG, "onLoadError:" + voice.getUrl());
                // A local file that exists but failed to load shows the error group, and the
                // ll_download_error click retries the download. A missing file hides size and
                // quality and starts a download, whose progress arrives through the listener
                // registered in refreshVoice.
                if (new File(voice.getLocalUrl()).exists()) {
                    mGroupDownloadError.setVisibility(View.VISIBLE);
                    mGroupDownloading.setVisibility(View.GONE);
                } else {
                    mTvSize.setVisibility(View.INVISIBLE);
                    mTvSoundQuality.setVisibility(View.INVISIBLE);

                    DownloadManager.getInstance().download(voice.getUrl());
                }

            }
        });
    }

    private Voice getCurrentVoice() {
        // Looks the voice up in the database by the local id of the player's current voice, so the
        // views show the stored record.
        return VoiceDBHelper.queryVoiceById(MoicePlayer.getInstance().getCurrentVoice().getLocalId());
    }

    private void refreshVoice() {
        Voice voice = getCurrentVoice();
        // getVoiceTime is in seconds; for example 95 becomes 95000 ms for the end-time label.
        int duration = voice.getVoiceTime() * 1000;
        TLog.e(TAG, "duration:" + duration + " millsformat:" + DateUtils.millisFormat(duration));
        mTvTitle.setText(voice.getTitle());
        mTvEndTime.setText(DateUtils.millisFormat(duration));
        // Size and quality are shown only when the WAV file is on disk; otherwise those views keep
        // their existing visibility, such as INVISIBLE after a load error.
        if (new File(voice.getLocalUrl()).exists()) {
            mTvSize.setVisibility(View.VISIBLE);
            mTvSoundQuality.setVisibility(View.VISIBLE);

            WavHeader wavHeader = new WavHeader(voice.getLocalUrl());
            // The data chunk size is in bytes and is shown in MB, so 5,242,880 bytes gives
            // "5.00MB".
            long subchunk2Size = wavHeader.getSubchunk2Size();
            mTvSize.setText(String.format("%.2fMB", (float) subchunk2Size / 1024 / 1024));

            int sampleRate = wavHeader.getSampleRate();
            // SoundQualityUtils turns the header's sample rate into a label, which is shown
            // followed by the sound-quality word.
            mTvSoundQuality.setText(String.format("%s音质", SoundQualityUtils.getSettingStr(sampleRate)));
        }

        // A new listener is added for this voice's URL on every refreshVoice call, including the
        // call made after a finished download.
        DownloadManager.getInstance().addDownloadListener(voice.getUrl(), new DownloadListener() {
            @Override
            public void onProgress(String url, int progress) {
                TLog.d(TAG, "download onProgress " + url + " " + progress);
                // The groups are toggled for any progress report, but the percentage text is
                // written only while the URL is still the current voice's; progress 42 shows "42%"
                // on a second line.
                mGroupDownloadError.setVisibility(View.GONE);
                mGroupDownloading.setVisibility(View.VISIBLE);
                if (url.equals(MoicePlayer.getInstance().getCurrentVoice().getUrl())) {
                    mTvDownloading.setText("音频下载中\n" + progress + "%");
                }
            }

            @Override
            public void onStatusChanged(int status) {
                TLog.d(TAG, "download onStatusChanged " + status);
                // Codes 1 and 2 show the downloading group, 3 hides both groups and 4 shows the
                // error group; any other code changes nothing.
                switch (status) {
                    case 1:
                    case 2:
                        mTvDownloading.setText("音频下载中");
                        mGroupDownloadError.setVisibility(View.GONE);
                        mGroupDownloading.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mGroupDownloadError.setVisibility(View.GONE);
                        mGroupDownloading.setVisibility(View.GONE);
                        // After both groups are hidden, their pre-layout is updated against the
                        // sheet, playback restarts on the now-present file, and refreshVoice shows
                        // its size and quality.
                        mGroupDownloadError.updatePreLayout(mSheet);
                        mGroupDownloading.updatePreLayout(mSheet);
                        MoicePlayer.getInstance().replay();
                        refreshVoice();
                        break;
                    case 4:
                        mGroupDownloadError.setVisibility(View.VISIBLE);
                        mGroupDownloading.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    private void refreshSign() {
        mSigns = SignDBHelper.queryByVoice(getCurrentVoice().getLocalId());
        // The header is removed first so repeated refreshes do not stack a second copy, then added
        // back only for an empty list.
        mAdapter.removeHeaderView(mEmptyView);
        if (mSigns.size() == 0) {
            mAdapter.addHeaderView(mEmptyView);
        }
        mAdapter.setNewData(mSigns);
    }

    private void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for both user drags and programmatic progress, keeping the thin progress
                // bar and both time labels in step with the seek bar.
                mProgressBar.setProgress(progress);
                String start = DateUtils.millisFormat(progress);
                mTvStartTime.setText(start);
                mTvTime.setText(start);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                // The enlarged thumb marks the drag, and the flag stops onProgress from
                // overwriting it.
                seekBar.setThumb(mPressedThumb);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                seekBar.setThumb(mNormalThumb);
                // The player seeks only on release; the seek bar progress is already in
                // milliseconds.
                MoicePlayer.getInstance().seekTo(seekBar.getProgress());
            }
        });

        mFlTicks.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The container width is known only after layout, so the ticks are first
                // positioned here; removing the listener keeps later layouts from redrawing them.
                mTicksContainerWidth = mFlTicks.getWidth();
                refreshSignUI();
                mFlTicks.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Sign sign = mAdapter.getItem(position);
                // Sign times are in seconds, so a sign at 12 seeks to 12000 ms.
                long signMills = sign.getSignTime() * 1000;
                MoicePlayer.getInstance().seekTo(signMills);
            }
        });

    }


    private void refreshSignUI() {
        // The voice time is in seconds, the same unit as sign times, so the ratio below needs no
        // conversion.
        long voiceDuration = getCurrentVoice().getVoiceTime();
        // Old ticks are cleared so each call draws exactly one 2 by 8 dp tick per sign; all ticks
        // share the same LayoutParams object.
        mFlTicks.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                UI.dipToPx(_mActivity, 2), UI.dipToPx(_mActivity, 8)
        );
        for (Sign sign : mSigns) {
            View view = new View(_mActivity);
            view.setLayoutParams(params);
            view.setBackground(ContextCompat.getDrawable(_mActivity, R.drawable.shape_tick));

            int signTime = sign.getSignTime();
            // Sign time and voice time are both in seconds, so this is the tick's fraction of the
            // track. For example, a sign at 30 s in a 120 s voice gives 0.25, which is x = 150 on
            // a 600 px container. A voice under a second (time 0) has its ticks at the start.
            float ratio = voiceDuration == 0 ? 0 : signTime * 1f / voiceDuration;
            TLog.e(TAG, "signTime:" + signTime);
            TLog.e(TAG, "mVoiceDuration:" + voiceDuration);
            TLog.e(TAG, "ratio:" + ratio);
            TLog.e(TAG, "mTicksContainerWidth:" + mTicksContainerWidth);

            // Before the first layout the width is zero, so every tick lands at x = 0 until the
            // layout callback redraws them.
            float tickX = mTicksContainerWidth * ratio;
            // keep the tick inside the container
            if (tickX > (mTicksContainerWidth - UI.dipToPx(_mActivity, 2))) {
                tickX = mTicksContainerWidth - UI.dipToPx(_mActivity, 2);
            }
            TLog.e(TAG, "x:" + tickX);
            view.setX(tickX);
            TLog.e(TAG, "width:" + (ratio * mTicksContainerWidth));

            mFlTicks.addView(view);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_rewind, R.id.iv_previous, R.id.iv_stop, R.id.iv_next,
            R.id.iv_fast_forward, R.id.tv_speed, R.id.iv_skip_silence, R.id.iv_play_model,
            R.id.iv_edit, R.id.iv_delete,
            R.id.ll_download_error,})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are ignored for every button handled
        // here.
        if (NoDoubleClickUtils.isDoubleClick()) return;

        // The voice is read once, up front, and captured by the permission and dialog callbacks
        // below.
        Voice voice = getCurrentVoice();
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.iv_rewind:
                MoicePlayer.getInstance().rewind();
                break;
            case R.id.iv_previous:
                MoicePlayer.getInstance().previous();
                break;
            case R.id.iv_stop:
                MobclickAgent.onEvent(_mActivity, "details_play_count");

                MoicePlayer.getInstance().playOrPause();
                break;
            case R.id.iv_next:
                MoicePlayer.getInstance().next();
                break;
            case R.id.iv_fast_forward:
                MoicePlayer.getInstance().fastForward();
                break;
            case R.id.tv_speed:
                MobclickAgent.onEvent(_mActivity, "details_speed_count");

                MoicePlayer.getInstance().changeSpeed();
                break;
            case R.id.iv_skip_silence:
                MobclickAgent.onEvent(_mActivity, "details_skip_count");

                MoicePlayer.getInstance().switchSkipSilence();

                break;
            case R.id.iv_play_model:
                MobclickAgent.onEvent(_mActivity, "details_mode_count");
                MoicePlayer.getInstance().changePlayMode();
                break;
            case R.id.iv_edit:
                // Editing is blocked while either the download error group or the downloading
                // group is visible.
                if (mGroupDownloadError.getVisibility() == View.VISIBLE
                        || mGroupDownloading.getVisibility() == View.VISIBLE) return;

                PermissionManager.checkRecordAudioPermission(_mActivity, new PermissionManager.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        // Playback pauses before RecordFragment opens with this voice and its
                        // category.
                        MoicePlayer.getInstance().pause();
                        start(RecordFragment.newInstance(voice, voice.getCategory(), true));
                    }
                });
                break;
            case R.id.iv_delete:
                DialogManager.showMessageDialog(_mActivity, "确认删除该录音文件（包括标记）吗？", "这个操作不可以恢复喔", "取消", "确认删除", new DialogManager.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        // After confirmation the voice is deleted and a sync starts, then the
                        // fragment closes because the voice it shows is gone.
                        VoiceDBHelper.delete(voice);

                        SyncManager.getInstance().sync();

                        pop();
                    }
                });
                break;

            case R.id.ll_download_error:
                // Retry restarts the download for the current voice's URL, and the listener from
                // refreshVoice reports its progress.
                DownloadManager.getInstance().download(voice.getUrl());
                break;
        }
    }

    private void refreshSpeedAndSkipSilenceUI(float speed, boolean skipSilenceEnabled) {
        String speedValue = "";
        // Exact float comparison works because 0.5, 1.0, 1.5 and 2.0 are exactly representable;
        // any other speed leaves the label empty.
        if (speed == 0.5f) {
            speedValue = "x0.5";
        } else if (speed == 1.0f) {
            speedValue = "x1.0";
        } else if (speed == 1.5f) {
            speedValue = "x1.5";
        } else if (speed == 2.0f) {
            speedValue = "x2.0";
        }
        mTvSpeed.setText(speedValue);
        if (mIvSkipSilence.isSelected() != skipSilenceEnabled) {
            mIvSkipSilence.setSelected(skipSilenceEnabled);
        }
    }

    private void refreshPlayModeUI(int mode) {
        // Each mode code from 0 to 3 picks its icon; any other code leaves the previous icon in
        // place.
        switch (mode) {
            case 3:
                mIvPlayModel.setImageResource(R.mipmap.ic_play_model_order);
                break;
            case 2:
                mIvPlayModel.setImageResource(R.mipmap.ic_play_model_loop_list);
                break;
            case 0:
                mIvPlayModel.setImageResource(R.mipmap.ic_play_model_none);
                break;
            case 1:
                mIvPlayModel.setImageResource(R.mipmap.ic_play_model_singlecycle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set first so that any later onPlaybackParametersChanged returns before touching views.
        isDestory = true;
        // The current play mode is reported to analytics when the view is torn down.
        MobclickAgent.onEvent(_mActivity, "details_mode", UMUtils.getPlayMode());
        // Playback stops with the view (the pause ends the progress ticker first), and the player
        // listener and the EventBus registration from onViewCreated are undone here.
        MoicePlayer.getInstance().pause();
        MoicePlayer.getInstance().stop();
        MoicePlayer.getInstance().addMoicePlayerListener(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, under the same page name.
        MobclickAgent.onPageStart("音频详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("音频详情页");
    }
}
