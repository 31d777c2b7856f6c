/*
 * Runs a screen that records a new voice or adds audio to an existing one, and lets the user edit
 * its title, folder and time-stamped signs before saving. onCreate reads the arguments, then
 * onViewCreated binds the views. initData builds or loads the working copy mCloneVoice and sets up
 * the shared RecordManager, and initListener attaches the UI, adapter and recorder listeners. Sign
 * edits go to a temporary pool through SignTempPoolDBHelper and return as CRUDSignTempPool events
 * that update mAdapter. Saving stops the recorder, and its result callback calls saveVoice.
 * Discarding deletes the PCM chunks and the pool, and for a new voice also the voice row.
 */
package com.drasatro.moice.feature.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.data.enums.SoundQuality;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.CRUDSignTempPool;
import com.drasatro.moice.event.ClickNotificationEvent;
import com.drasatro.moice.feature.dialog.CustomDialog;
import com.drasatro.moice.feature.dialog.CustomDialogListener;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.dialog.DialogViewHolder;
import com.drasatro.moice.helper.SignDBHelper;
import com.drasatro.moice.helper.SignTempPoolDBHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.manager.QiniuManager;
import com.drasatro.moice.manager.SyncManager;
import com.drasatro.moice.utils.ActionSendUtils;
import com.drasatro.moice.utils.DateUtils;
import com.drasatro.moice.utils.DrawableUtils;
import com.drasatro.moice.utils.KeyboardUtils;
import com.drasatro.moice.utils.NoDoubleClickUtils;
import com.drasatro.moice.utils.PcmUtils;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.drasatro.moice.utils.SPUtils;
import com.drasatro.moice.utils.SoundQualityUtils;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.ToastUtils;
import com.drasatro.moice.utils.UI;
import com.drasatro.moice.utils.UMUtils;
import com.drasatro.moice.widget.MyConstaintLayout;
import com.drasatro.moice.widget.SheetInterpolator;
import com.drasatro.moice.widget.WaveViewBySinCos;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.wav.WavHeader;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;
import com.zlw.main.recorderlib.utils.FileUtils;
import com.zlw.main.recorderlib.utils.Logger;
import com.zlw.main.recorderlib.utils.NotificationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * mVoice is the stored voice, kept untouched so it can be compared against or written back.
 * mCloneVoice is the copy that every edit and save goes through.
 */
public class RecordFragment extends BaseFragment {

	private static final String TAG = "RecordFragment";

	public RecordFragment() {}

	/**
	 * A null voice makes the screen record a new voice. A true fromPlay skips the enter animation
	 * and keeps the host activity open when the view is destroyed.
	 */
	public static RecordFragment newInstance(Voice voice, Category category, boolean fromPlay) {
		RecordFragment fragment = new RecordFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("category", category);
		bundle.putSerializable("voice", voice);
		bundle.putBoolean("fromPlay", fromPlay);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Set from the arguments. It is read in startEnterAnimator and onDestroyView.
	 */
	private boolean fromPlay;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mVoice = (Voice) getArguments().getSerializable("voice");
		mCategory = (Category) getArguments().getSerializable("category");
		fromPlay = getArguments().getBoolean("fromPlay");
		// Every later branch between new and existing voice keys off this flag, so mVoice is only
		// used when it is false.
		isAdd = mVoice == null;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_record2, null);
	}

	/**
	 * Holds the signs of the temporary pool. mEmptyView is kept as its only header while the list
	 * is empty.
	 */
	SignEditRVAdapter mAdapter = new SignEditRVAdapter();
	/**
	 * A process-wide recorder singleton, so its listeners must be cleared in onDestroyView.
	 */
	private RecordManager mRecordManager = RecordManager.getInstance();

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TLog.e("RecordLife", "onViewCreated");
		// ADJUST_RESIZE lets the keyboard shrink this screen. onDestroyView sets the window back
		// to ADJUST_PAN.
		_mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Registered before initData runs, so pool events caused by the initial sign copy are
		// already received. Unregistered in onDestroyView.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this, view);
		initStateBar2(mStatusBar);

		// initData can start recording a new voice at once, before initListener has attached the
		// recorder listeners.
		initData();

		initListener();

		MobclickAgent.onEvent(_mActivity, "update_voice_count");
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		TLog.e(TAG, "onViewStateRestored");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		TLog.e(TAG, "onSaveInstanceState");
	}

	/**
	 * Notification buttons mirror the screen's buttons. A sign from the notification calls the
	 * three-argument isOverCount with false and shows its own toast, then inserts without opening
	 * the sheet.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClickNotificationEvent event) {
		switch (event.getAction()) {
			case ClickNotificationEvent.SIGN:
				if (SignTempPoolDBHelper.isOverCount(_mActivity, mCloneVoice.getLocalId(), false)) {
					ToastUtils.showToast(_mActivity, "当前标记已达到上限");
					return;
				}
				insertSign();
				break;
			case ClickNotificationEvent.PLAY_OR_PAUSE:
				doPlay();
				break;
			case ClickNotificationEvent.SAVE:
				save();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CRUDSignTempPool crudSignTemppoolEvent) {
		SignTempPool signTempPool = crudSignTemppoolEvent.getSign();
		// Oper 1 appends the sign and scrolls it to the top. Stamping insertSignTime lets the new
		// row's editor take focus. Oper 4 removes the sign. Other opers only refresh the empty
		// header.
		if (crudSignTemppoolEvent.getOper() == 1) {
			insertSignTime = System.currentTimeMillis();
			mAdapter.addData(signTempPool);
			((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getData().size() - 1, 0);
		} else if (crudSignTemppoolEvent.getOper() == 4) {
			mAdapter.remove(mAdapter.getData().indexOf(signTempPool));
			// After 50 ms the root view takes focus and the keyboard is hidden, so no editor of
			// the removed row keeps the input.
			UI.runDelayed(new Runnable() {
				@Override
				public void run() {
					getView().requestFocus();
					QMUIKeyboardHelper.hideKeyboard(getView());
				}
			}, 50);
		}
		// The header is removed first and re-added only when the list is empty, so at most one
		// empty header is ever shown.
		mAdapter.removeHeaderView(mEmptyView);
		if (mAdapter.getData().size() == 0) {
			mAdapter.addHeaderView(mEmptyView);
		}
	}

	/**
	 * Replaces the adapter data with everything queryAll returns and sets the empty header to
	 * match.
	 */
	private void refreshSign() {
		List<SignTempPool> signTempPools = SignTempPoolDBHelper.queryAll();
		mAdapter.removeHeaderView(mEmptyView);
		if (signTempPools.size() == 0) {
			mAdapter.addHeaderView(mEmptyView);
		}
		mAdapter.setNewData(signTempPools);
	}

	/**
	 * When fromPlay is false, the sheet slides in after 400 ms and the anchor view appears 150 ms
	 * later, 550 ms after the call.
	 */
	private void startEnterAnimator() {
		if (!fromPlay)
			UI.runDelayed(new Runnable() {
				@Override
				public void run() {
					Animation enterAnimation = AnimationUtils.loadAnimation(_mActivity, R.anim.sheet_enter);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
						enterAnimation.setInterpolator(new SheetInterpolator());
					}
					mSheet.clearAnimation();
					mSheet.startAnimation(enterAnimation);

					UI.runDelayed(new Runnable() {
						@Override
						public void run() {
							mViewAnchor.setVisibility(View.VISIBLE);
						}
					}, 150);
				}
			}, 400);
	}

	/**
	 * A new voice gets a fresh row, with its format taken from the current quality setting. An
	 * existing voice is reloaded and cloned, with its format read from its WAV header.
	 */
	private void initData() {
		startEnterAnimator();
		mWaveView.setFill(false);
		mWaveView2.setFill(false);
		mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_sign_edit, null, false);
		mAdapter.addFooterView(LayoutInflater.from(App.getContext()).inflate(R.layout.item_space_30, null, false));
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.bindToRecyclerView(mRecyclerView);

		TLog.e(TAG, "isAdd:" + isAdd);
		if (isAdd) {
			// The row is inserted right away with a new uuid, a new WAV file name and dataStatus
			// 6. Discarding deletes it again in showSaveDialog.
			mCloneVoice = new Voice();
			String currentTime = DateUtils.getCurrentSSSFullUTCTime();
			mCloneVoice.setCreateDate(currentTime);
			mCloneVoice.setUpdateDate(currentTime);
			mCloneVoice.setLocalId(Common.uuid());
			mCloneVoice.setUrl(Common.makeWavFileName());
			mCloneVoice.setDataStatus(6);
			mCloneVoice.setTitle(DateUtils.recordTitleFormat(mCloneVoice.getCreateDate()));
			TLog.e(TAG, "currenttime:" + currentTime);
			TLog.e(TAG, "title:" + mCloneVoice.getTitle());

			SoundQuality soundQuality = SoundQualityUtils.getCurrentSoundQuality();
			mBits = soundQuality.getBitsPerSample();
			mSampleRate = soundQuality.getSampleRate();

			if (mCategory != null)
				mCloneVoice.setCategoryId(mCategory.getUuid());
			VoiceDBHelper.insert(mCloneVoice);
		} else {
			// The voice is re-read from the database instead of trusting the serialized argument.
			// The clone is what gets edited.
			mVoice = VoiceDBHelper.queryVoiceById(mVoice.getLocalId());
			TLog.e(TAG, "voice:" + mVoice.getIsUploaded());
			mCloneVoice = mVoice.clone();

			mEtTitle.setText(mCloneVoice.getTitle());
			// Sample rate and bit depth come from the existing file, so appended audio is recorded
			// in that file's format.
			WavHeader wavHeader = new WavHeader(mCloneVoice.getLocalUrl());
			String time = DateUtils.millisFormat(wavHeader.getDuration());
			mTvTitle.setText(time);
			mTvTime.setText(time);
			long subchunk2Size = wavHeader.getSubchunk2Size();
			TLog.e(TAG, "subchunk2SIZE:" + subchunk2Size);
			// Bytes are shown as megabytes. For example, 5,242,880 data bytes / 1024 / 1024 gives
			// "5.00MB".
			mTvSize.setText(String.format("已录制 %.2fMB", subchunk2Size / 1024f / 1024f));
			mSampleRate = wavHeader.getSampleRate();
			mBits = wavHeader.getBitsPerSample();
		}

		TLog.e(TAG, "位宽：" + mBits);
		TLog.e(TAG, "采样率：" + mSampleRate);

		// The recorder is set to WAV output in the audio directory, with PCM chunks in the PCM
		// directory, at this voice's rate and bit depth.
		mRecordManager.init(App.getInstance(), false);
		mRecordManager.changeFormat(RecordConfig.RecordFormat.WAV);
		mRecordManager.changeRecordDir(Constants.PATH_AUDIO);
		mRecordManager.changePcmDir(Constants.PATH_PCM);
		mRecordManager.changeSampleRate(mSampleRate);
		mRecordManager.changeEncodingConfig(SoundQualityUtils.getAudioFormatBits(mBits));


		TLog.e(TAG, "文件夹创建成功或存在：" + FileUtils.createOrExistsDir(Constants.PATH_AUDIO) + "  pcm:" + FileUtils.createOrExistsDir(Constants.PATH_PCM));

		// The voice's stored signs are copied into the temporary pool and then shown. Edits stay
		// in the pool until saveVoice writes them back.
		SignTempPoolDBHelper.insert(SignDBHelper.queryByVoiceId(mCloneVoice.getLocalId()));
		refreshSign();

		refreshUI();

		// A new voice starts recording as soon as the screen opens.
		if (isAdd)
			doPlay();
	}

	/**
	 * Sums the length of every file in the PCM directory. Time is bytes / (rate * bits / 8) *
	 * 1000. At 44100 Hz and 16 bits that is 88200 bytes per second, so 882000 bytes gives 10 *
	 * 1000 = 10000 ms.
	 */
	private void refreshTime() {
		File pcmDir = new File(Constants.PATH_PCM);
		String[] list = pcmDir.list();
		List<String> pcmPaths = new ArrayList<>();
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				pcmPaths.add(pcmDir.getAbsolutePath().concat("/").concat(list[i]));
			}
		}
		long pcmLength = PcmUtils.getPcmLength(pcmPaths);
		// Integer division drops the fraction before the multiply by 1000, so the shown time moves
		// in whole seconds. The formula has no channel count, so it assumes mono data.
		String time = DateUtils.millisFormat(pcmLength / ((mSampleRate * mBits) / 8) * 1000);
		TLog.e(TAG, "time:" + time + "\t" + mSampleRate + "\t" + mBits + "\t" + pcmLength);
		mTvSize.setText(String.format("已录制 %.2fMB", pcmLength / 1024f / 1024f));
		mTvTitle.setText(time);
		mTvTime.setText(time);
	}

	private void refreshUI() {
		if (mCategory == null) {
			mTvFolderName.setText("未分类");
			mIvFolder.setImageResource(R.mipmap.ic_unclassified);
		} else {
			TLog.e(TAG, "category color:" + mCategory.getColorHex());
			mIvFolder.setImageResource(R.mipmap.ic_folder);
			// The stored colour has no leading '#', so one is added before parsing.
			DrawableUtils.setTint(mIvFolder.getDrawable(), Color.parseColor("#" + mCategory.getColorHex()), false);
			mTvFolderName.setText(mCategory.getName());
		}
	}

	private void initListener() {

		// Records the first positive top of the time text, then removes itself. mOffsetHeight is
		// that top minus the status bar height and 48 dp, and it is the travel used for scaling
		// below.
		mTvTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int top = mTvTime.getTop();
				if (top > 0) {
					mTimeTop = top;
					mTvTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					mOffsetHeight = mTimeTop - UI.getStatusHeight(_mActivity) - UI.dipToPx(_mActivity, 48);
				}
			}
		});

		// While the sheet's top is above the bottom of the time text, the text sits right above
		// the sheet and shrinks with it. Otherwise it returns to full size at mTimeTop.
		mSheet.setOnOnLayoutChangedListener(new MyConstaintLayout.OnLayoutChangedListener() {
			@Override
			public void onLayoutChanged(boolean isFirstHalf, int top) {
				int[] location = new int[2];
				mTvTime.getLocationOnScreen(location);

				TLog.e(TAG, "top-->" + top + "\t" + location[1]);

				if (top < mTvTime.getTop() + mTvTime.getHeight()) {
					int offset = top - mTvTime.getHeight();
					mTvTime.setY(offset);

					// shrink the time text as the sheet moves up, down to 0.55 of its size
					float extraScale = (float) (offset * (double) (0.45f / mOffsetHeight));
					// Scale is 0.55 + offset * 0.45 / mOffsetHeight, capped at 1.0. For example,
					// with mOffsetHeight 300 and offset 150, the extra is 0.225 and the scale is
					// 0.775.
					extraScale = extraScale > 0.45 ? 0.45f : extraScale;

					TLog.e(TAG, "dddd-->" + (double) (0.45f / mOffsetHeight) + "\t" + extraScale + "\t" + mOffsetHeight + "\t" + mTvTime.getHeight() + "\t" + mTimeTop + "\t" + (UI.getStatusHeight(_mActivity) + UI.dipToPx(_mActivity, 48)));
					mTvTime.setScaleX(0.55f + extraScale);
					mTvTime.setScaleY(0.55f + extraScale);
				} else {
					mTvTime.setScaleX(1.0f);
					mTvTime.setScaleY(1.0f);
					mTvTime.setY(mTimeTop);
				}
			}
		});

		mSheet.setOnSoftInputChangedListener(new KeyboardUtils.OnSoftInputChangedListener() {
			@Override
			public void onSoftInputChanged(int height) {
				ViewGroup.LayoutParams layoutParams = mKeyboard.getLayoutParams();
				// The spacer view takes the keyboard's height, and never less than 1 px when the
				// keyboard closes.
				if (height == 0)
					layoutParams.height = 1;
				else
					layoutParams.height = height;
				TLog.e(TAG, "onSoftInputChanged:" + height);
				mKeyboard.setLayoutParams(layoutParams);

				UI.runDelayed(new Runnable() {
					@Override
					public void run() {
						// Setting the sheet's own params again 50 ms later makes it lay out again
						// against the resized spacer.
						mSheet.setLayoutParams(mSheet.getLayoutParams());
					}
				}, 50);
			}
		});

		ActionSendUtils.setOnActionSendListener(mEtTitle, new ActionSendUtils.OnActionSendListener() {
			@Override
			public void actionSend(EditText editText) {
				editText.clearFocus();
				QMUIKeyboardHelper.hideKeyboard(mEtTitle);
			}
		});

		// The root view takes focus first, so the row's editor loses focus and onFocusChange can
		// save its text. A sign with empty text is deleted at once, otherwise after confirmation.
		// Nothing here removes the row from mAdapter; that is done by the oper 4 branch of
		// onEvent.
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				SignTempPool signTempPool = mAdapter.getItem(position);
				switch (view.getId()) {
					case R.id.iv_delete:
						getView().requestFocus();
						EditText editText = (EditText) adapter.getViewByPosition(position, R.id.et_content);
						String content = editText.getText().toString().trim();
						if (TextUtils.isEmpty(content)) {
							SignTempPoolDBHelper.delete(signTempPool);
						} else {
							DialogManager.showMessageDialog(_mActivity, "确认删除该标记及其文字内容吗？", "这个操作不可以恢复喔", "取消", "确认删除", new DialogManager.OnConfirmListener() {
								@Override
								public void confirm() {
									SignTempPoolDBHelper.delete(signTempPool);
								}
							});
						}
						break;
				}
			}
		});

		mAdapter.setOnSignListener(new SignEditRVAdapter.OnSignListener() {
			@Override
			public void onFocusChange(EditText editText, SignTempPool signTempPool, boolean hasFocus, int position) {
				String content = editText.getText().toString().trim();
				TLog.e(TAG, "onFocusChange:" + hasFocus + "  content:" + content);
				// Saves only when focus is lost, the sign is still in the adapter and its trimmed
				// text differs from the stored text. A sign that was just deleted is therefore not
				// saved again.
				if (!hasFocus && mAdapter.getData().contains(signTempPool) && !Common.isEquals(content, signTempPool.getSignContent())) {// 如果失去焦点并且该标记没有被删除
					TLog.e(TAG, "onFocusChange: save");
					signTempPool.setSignContent(content);
					SignTempPoolDBHelper.save(signTempPool);
				}
			}
		});

		mAdapter.setOnCreateViewHolderListener(new SignEditRVAdapter.OnCreateViewHolderListener() {
			@Override
			public void onCreateViewHolder(EditText etContent) {
				// Only when a sign has been inserted during this screen's life. Rows built for the
				// initially loaded signs do not grab focus or open the keyboard.
				if (etContent != null && insertSignTime > 0) {
					etContent.requestFocus();
					if (!QMUIKeyboardHelper.isKeyboardVisible(_mActivity))
						QMUIKeyboardHelper.showKeyboard(etContent, true);
				}
			}
		});

		// Fires after the recorder stops. saveVoice does anything only when mIsSave was set by
		// doStop(true) or save. doStop(false), used on discard and destroy, leaves it false.
		mRecordManager.setRecordResultListener(new RecordResultListener() {
			@Override
			public void onResult(File result) {
				TLog.e(TAG, "录音文件:" + result.getAbsolutePath());
				dismissSavingDialog();
				saveVoice();
			}
		});
		// Attached to NotificationUtil rather than the recorder, and cleared in onDestroyView. It
		// drives the record button and both waves from the recorder's state.
		NotificationUtil.setRecordStateListener(new RecordStateListener() {
			@Override
			public void onStateChange(RecordHelper.RecordState state) {
				TLog.e(TAG, "onStateChange:" + state);
				switch (state) {
					case RECORDING:
						mIvRecord.setSelected(true);
						mWaveView.startWave();
						mWaveView2.startWave();
						break;
					case PAUSE:
					case STOP:
					case IDLE:
						mIvRecord.setSelected(false);
						mWaveView.stopWave();
						mWaveView2.stopWave();
						break;
				}
			}

			@Override
			public void onError(String error) {

			}
		});

		// FFT callbacks are only used as a tick. refreshTime runs at most once per 100 ms, and
		// each listener instance keeps its own last-run time.
		mRecordManager.setRecordFftDataListener(new RecordFftDataListener() {
			long time = 0;
			@Override
			public void onFftData(byte[] data) {
				TLog.e(TAG, "onFftData");
				if (System.currentTimeMillis() - time > 100) {
					refreshTime();
					time = System.currentTimeMillis();
				}
			}
		});
		mRecordManager.setRecordSoundSizeListener(new RecordSoundSizeListener() {

			// Five readings are summed, and the sixth call computes the average and resets without
			// adding its own reading. For example, 50, 70, 80, 60 and 40 average 60, which is not
			// above 60, so the slow speeds 8 and 2 are used.
			int count = 5;
			int sum = 0;
			int ave = 0;

			public void onSoundSize(int soundSize) {
				if (count == 0) {
					count = 5;
					ave = (int) (sum * 1.0f / 5.0f);
					sum = 0;
					if (ave > 60) {
						mWaveView.setWaveSpeed(16);
						mWaveView2.setWaveSpeed(12);
					} else {
						mWaveView.setWaveSpeed(8);
						mWaveView2.setWaveSpeed(2);
					}
					TLog.e(TAG, "ave:" + ave);
				} else {
					sum += soundSize;
					count--;
				}
			}
		});
	}

	@OnClick({R.id.iv_back, R.id.iv_save, R.id.view_folder, R.id.iv_record, R.id.iv_mark})
	public void onViewClicked(View view) {
		// A debounced repeat tap is dropped before any action.
		if (NoDoubleClickUtils.isDoubleClick())
			return;
		switch (view.getId()) {
			case R.id.iv_back:
				// A new voice always asks before leaving, even when nothing was recorded. An
				// existing one asks only if isChanged reports an edit.
				if (isAdd || isChanged()) {
					showSaveDialog();
				} else {
					pop();
				}
				break;
			case R.id.iv_save:
				getView().requestFocus();
				save();
				break;
			case R.id.view_folder:
				// Only the working copy's category changes here. It is stored when saveVoice saves
				// the voice.
				DialogManager.showFolderDialog(_mActivity, mCategory, new DialogManager.OnFolderClickListener() {
					@Override
					public void clickItem(Category folder) {
						mCategory = folder;
						if (folder == null)
							mCloneVoice.setCategoryId(null);
						else
							mCloneVoice.setCategoryId(folder.getUuid());
						refreshUI();
					}
				});
				break;
			case R.id.iv_record:
				doPlay();
				break;
			case R.id.iv_mark:
				// Checks the sign limit with the two-argument form. The sign is inserted only
				// after the sheet has finished opening.
				if (SignTempPoolDBHelper.isOverCount(_mActivity, mCloneVoice.getLocalId()))
					return;
				mSheet.open(new MyConstaintLayout.OnAnimationEndListener() {
					@Override
					public void end() {
						insertSign();
					}
				});
				break;
		}
	}

	/**
	 * With PCM chunks present, the recorder is stopped with mIsSave set, and the result callback
	 * calls saveVoice once the file is written. Without chunks, saving happens at once.
	 */
	private void save() {
		TLog.e("RecordLife", "save:::" + PcmUtils.pcmExistsFiles());
		if (PcmUtils.pcmExistsFiles()) {// 有录音文件
			showSavingDialog("正在保存");
			doStop(true);
		} else {
			mIsSave = true;
			saveVoice();
		}
	}

	private void saveVoice() {
		if (mIsSave) {
			saveVoiceUmAgent();
			String voiceTitle = mEtTitle.getText().toString().trim();
			if (TextUtils.isEmpty(voiceTitle)) {
				// An empty title falls back to one built from the creation date, the same rule
				// isChanged uses.
				mCloneVoice.setTitle(DateUtils.recordTitleFormat(mCloneVoice.getCreateDate()));
			} else {
				mCloneVoice.setTitle(voiceTitle);
			}
			// An empty pool changes nothing in saveToTruthSign, so the stored signs go first,
			// before saveRecordingVoice posts the voice's change that the player re-reads them on.
			SignDBHelper.pureDelete(mCloneVoice);
			VoiceDBHelper.saveRecordingVoice(mCloneVoice);
			SignTempPoolDBHelper.saveToTruthSign();
			SyncManager.getInstance().sync();
			if (isAdd) {
				try {
					PackageInfo packageInfo = _mActivity.getPackageManager().getPackageInfo("com.drasatro.moice", PackageManager.GET_ACTIVITIES);
					long lastUpdateTime = packageInfo.lastUpdateTime;
					// The stored update time defaults to the current one, so the first run after
					// install only stores it and does not count as an update.
					long sp_lastUpdateTime = (long) SPUtils.get(_mActivity, "last_update_time", lastUpdateTime);
					int good_appraise_voice_insert_count = (int) SPUtils.get(_mActivity, "good_appraise_voice_insert_count", 0);
					good_appraise_voice_insert_count += 1;

					// After an app update, a result with firstInstall false is set. Otherwise only
					// the 1st and 5th new voices set one, with firstInstall true only on the 1st.
					// The counter grows by one on each new save: a 4th save sets nothing and a 5th
					// sets firstInstall false.
					if (lastUpdateTime != sp_lastUpdateTime) {// 升级后
						TLog.e(TAG, "onActivityResult---send");
						Intent data = new Intent();
						data.putExtra("firstInstall", false);
						_mActivity.setResult(Activity.RESULT_OK, data);
					} else if (good_appraise_voice_insert_count == 1 || good_appraise_voice_insert_count == 5) {// 第一次或第五次保存语音
						Intent data = new Intent();
						data.putExtra("firstInstall", good_appraise_voice_insert_count == 1);
						TLog.e(TAG, "onActivityResult---send");
						_mActivity.setResult(Activity.RESULT_OK, data);
					}
					SPUtils.put(_mActivity, "last_update_time", lastUpdateTime);
					SPUtils.put(_mActivity, "good_appraise_voice_insert_count", good_appraise_voice_insert_count);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			pop();
		}
	}

	/**
	 * Reports the length of each sign's text, the total across signs, whether this was a new save
	 * or an update, the adapter item count and the voice time divided by 60 with integer division.
	 */
	private void saveVoiceUmAgent() {
		int words = 0;
		for (SignTempPool signTempPool : mAdapter.getData()) {
			int signWords = TextUtils.isEmpty(signTempPool.getSignContent()) ? 0 : signTempPool.getSignContent().length();
			words += signWords;
			MobclickAgent.onEvent(_mActivity, "sign_word_count", UMUtils.getWordsCount(signWords));
		}
		MobclickAgent.onEvent(_mActivity, "voice_word_count", UMUtils.getWordsCount(words));
		if (isAdd)
			MobclickAgent.onEvent(_mActivity, "save_voice_count");
		else
			MobclickAgent.onEvent(_mActivity, "update_voice_count");
		MobclickAgent.onEvent(_mActivity, "sign_count", String.valueOf(mAdapter.getItemCount()));
		MobclickAgent.onEvent(_mActivity, "voice_time_count", String.valueOf(mCloneVoice.getVoiceTime() / 60));
	}

	/**
	 * A new sign is stamped with the current PCM duration. With no PCM recorded yet, it uses the
	 * voice's stored time. It is saved into the pool, and its row arrives through the
	 * CRUDSignTempPool event.
	 */
	private void insertSign() {
		SignTempPool sign = new SignTempPool();
		sign.setLocalId(Common.uuid());
		String currentTime = DateUtils.getCurrentSSSFullUTCTime();
		sign.setCreateDate(currentTime);
		sign.setUpdateDate(currentTime);
		long pcmDuration = PcmUtils.getPcmDuration(mSampleRate, mBits);
		// The duration comes as a long and is narrowed to int for the sign time.
		sign.setSignTime(pcmDuration == 0 ? mCloneVoice.getVoiceTime() : (int) pcmDuration);
		sign.setSignType(1);
		sign.setVoiceId(mCloneVoice.getLocalId());

		SignTempPoolDBHelper.save(sign);
	}

	// 停止录制
	private void doStop(boolean isSave) {
		// Clearing both flags makes the next doPlay start a new recording instead of resuming.
		mIsSave = isSave;
		mRecordManager.stop();
		isPause = false;
		isStart = false;
	}

	// 开始录制/暂停录制
	private void doPlay() {
		// A running recording is paused. Otherwise the microphone is checked, then a paused
		// recording resumes or a new one starts.
		if (isStart) {
			mRecordManager.pause();
			isPause = true;
			isStart = false;
		} else {
			if (!validateMicAvailability()) {
				ToastUtils.showToast(_mActivity, "麦克风被占用，无法录制环境音");
				return;
			}
			TLog.e("RecordLife", "isPause:" + isPause + "\t" + com.zlw.main.recorderlib.utils.PcmUtils.getPcmDuration());
			if (isPause) {
				mRecordManager.resume();
			} else {
				if (isAdd) {
					startRecord();
				} else {
					SoundQuality soundQuality = SoundQualityUtils.getCurrentSoundQuality();
					// The recorder stays configured with the voice's own rate. A mismatch with the
					// current setting only asks for confirmation before recording; cancelling leaves
					// the screen not recording.
					if (mSampleRate != soundQuality.getSampleRate()) {
						String oldQuality = SoundQualityUtils.getSettingStr(mSampleRate);
						String newQuality = SoundQualityUtils.getSettingStr(soundQuality.getSampleRate());
						DialogManager.showMessageDialog(_mActivity, getString(R.string.html_sound_quality_inconformity, oldQuality, newQuality, oldQuality), "取消", "继续录音", new DialogManager.OnConfirmListener() {
							@Override
							public void confirm() {
								startRecord();
								isStart = true;
							}
						});
						return;
					} else {
						startRecord();
					}
				}
			}
			isStart = true;
		}
	}

	/**
	 * An existing voice with getIsUploaded() == 0 first calls QiniuManager.cancel. If its WAV file
	 * has data, the file is turned into a PCM chunk in the PCM directory while a loading dialog
	 * shows, and recording then goes to a new WAV file name.
	 */
	private void startRecord() {
		if (!isAdd && mVoice.getIsUploaded() == 0)
			QiniuManager.cancel();

		String pcmTempFilePath = Constants.PATH_PCM + "1.pcm";

		File resultFile = new File(mCloneVoice.getLocalUrl());
		Logger.e(TAG, "resultFile exists: %s", resultFile.exists());
		Logger.e(TAG, "resultFile length: %s", resultFile.length());
		Logger.e(TAG, "resultFile local url: %s", mCloneVoice.getLocalUrl());
		if (resultFile.exists() && resultFile.length() > 0) {
			// The conversion runs on the io scheduler, and the dialog and the recording start are
			// handled on the main thread.
			Observable.unsafeCreate(new Observable.OnSubscribe<File>() {
				@Override
				public void call(Subscriber<? super File> subscriber) {
					subscriber.onNext(new File(WavUtils.convertAudioFiles(mCloneVoice.getLocalUrl(), pcmTempFilePath)));
					subscriber.onCompleted();
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
				@Override
				public void call() {
					showSavingDialog("正在载入");
				}
			}).doOnCompleted(new Action0() {
				@Override
				public void call() {
					dismissSavingDialog();
				}
			}).subscribe(new Action1<File>() {
				@Override
				public void call(File file) {
					Logger.e(TAG, "转 pcm 文件大小: %s", file.length());
					Logger.e(TAG, "转 pcm 文件路径: %s", file.getAbsolutePath());
					mCloneVoice.setUrl(Common.makeWavFileName());
					// Status 0 or 3 becomes 7, 2 becomes 6 and 1 becomes 8. Any other status is
					// kept. pureUpdate stores this together with the new URL before recording
					// starts.
					if (mCloneVoice.getDataStatus() == 0 || mCloneVoice.getDataStatus() == 3) {
						mCloneVoice.setDataStatus(7);
					} else if (mCloneVoice.getDataStatus() == 2) {
						mCloneVoice.setDataStatus(6);
					} else if (mCloneVoice.getDataStatus() == 1) {
						mCloneVoice.setDataStatus(8);
					}
					VoiceDBHelper.pureUpdate(mCloneVoice);
					mRecordManager.start(mCloneVoice.getLocalUrl());
				}
			});
		} else {
			mRecordManager.start(mCloneVoice.getLocalUrl());
		}
	}

	/**
	 * Each call builds a new dialog and keeps only the latest in mSavingDialog, which is the one
	 * dismissSavingDialog closes.
	 */
	private void showSavingDialog(final String msg) {
		(mSavingDialog = new CustomDialog(getContext()).setLayoutId(R.layout.dialog_loading)
			.setGravity(Gravity.CENTER).setDimAmount(0.2f).setCancelable(false)
			.setConvertListener(new CustomDialogListener.OnDialogConvertListener() {
				@Override
				public void convert(DialogViewHolder holder, Dialog dialog) {
					super.convert(holder, dialog);
					holder.setText(R.id.tv, msg);
				}
			})).show();
	}

	protected void dismissSavingDialog() {
		if (mSavingDialog == null)
			return;
		mSavingDialog.dismiss();
	}

	/**
	 * On confirmation the recording stops without saving, and the PCM chunks and the pool are
	 * cleared. A new voice's row is deleted, and an existing voice is written back from mVoice,
	 * replacing what startRecord's pureUpdate stored.
	 */
	private void showSaveDialog() {
		DialogManager.showMessageDialog(_mActivity, "确定不保存当前录音并返回吗？", "取消", "确定", new DialogManager.OnConfirmListener() {
			@Override
			public void confirm() {
				doStop(false);
				PcmUtils.deletePcmFiles();
				SignTempPoolDBHelper.deleteAll();
				if (isAdd) {
					VoiceDBHelper.delete(mCloneVoice);
				} else {
					VoiceDBHelper.pureUpdate(mVoice);
				}
				pop();
			}
		});
	}

	@Override
	public boolean onBackPressedSupport() {
		// The root view takes focus so any sign being edited saves its text before isChanged
		// checks the pool.
		getView().requestFocus();
		if (isAdd || isChanged()) {
			showSaveDialog();
		} else {
			return super.onBackPressedSupport();
		}
		// Returning true consumes the back press while the dialog decides.
		return true;
	}

	/**
	 * Also writes the effective title into mCloneVoice. Callers test isAdd first, so mVoice is
	 * non-null here. Reports a change in title, category, PCM chunks or pool signs.
	 */
	private boolean isChanged() {
		String voiceTitle = mEtTitle.getText().toString().trim();
		if (TextUtils.isEmpty(voiceTitle)) {
			mCloneVoice.setTitle(DateUtils.recordTitleFormat(mCloneVoice.getCreateDate()));
		} else {
			mCloneVoice.setTitle(voiceTitle);
		}
		// 存在 pcm 文件 或 标记更新了 或目录名称变化了 或标题变化了
		if (!Common.isEquals(mVoice.getTitle(), mCloneVoice.getTitle()) || !Common.isEquals(mVoice.getCategoryId(), mCloneVoice.getCategoryId()) || PcmUtils.pcmExistsFiles() || SignTempPoolDBHelper.hasUpdated(mCloneVoice)) {
			TLog.e(TAG, "修改过:" + Common.isEquals(mVoice.getTitle(), mCloneVoice.getTitle()));
			TLog.e(TAG, "修改过:" + Common.isEquals(mVoice.getCategoryId(), mCloneVoice.getCategoryId()));
			TLog.e(TAG, "修改过:" + PcmUtils.pcmExistsFiles());
			TLog.e(TAG, "修改过:" + SignTempPoolDBHelper.hasUpdated(mCloneVoice));
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		_mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onDestroyView();
		// Stops without saving, so the result callback does not save.
		doStop(false);
		// The recorder and its notification outlive this screen: they let go of its listeners.
		mRecordManager.setRecordResultListener(null);
		mRecordManager.setRecordFftDataListener(null);
		mRecordManager.setRecordSoundSizeListener(null);
		NotificationUtil.setRecordStateListener(null);
		EventBus.getDefault().unregister(this);
		// Unless the screen was opened from playback, the host activity is closed with it.
		if (!fromPlay)
			_mActivity.finish();
	}

	/**
	 * Set from the current quality setting for a new voice, or from the WAV header for an existing
	 * one. Used for every PCM duration here.
	 */
	private int mBits;
	private int mSampleRate;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_size)
	TextView mTvSize;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.tv_folder)
	TextView mTvFolderName;
	@BindView(R.id.et_title)
	EditText mEtTitle;
	@BindView(R.id.iv_record)
	ImageView mIvRecord;
	@BindView(R.id.status_bar)
	View mStatusBar;
	@BindView(R.id.bar)
	View mBar;
	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.iv_folder)
	ImageView mIvFolder;
	@BindView(R.id.view_keyboard)
	View mKeyboard;
	@BindView(R.id.sheet)
	MyConstaintLayout mSheet;
	@BindView(R.id.view_anchor)
	View mViewAnchor;
	@BindView(R.id.waveView)
	WaveViewBySinCos mWaveView;
	@BindView(R.id.waveView2)
	WaveViewBySinCos mWaveView2;
	private View mEmptyView;
	private boolean isAdd;
	private Voice mVoice;
	private boolean isStart = false;
	private boolean isPause = false;
	private Category mCategory;
	private Voice mCloneVoice;
	/**
	 * mTimeTop and mOffsetHeight stay 0 until the layout listener in initListener sees a positive
	 * top.
	 */
	private int mTimeTop;
	private int mOffsetHeight;
	/**
	 * Read by saveVoice. Set by doStop, and by save when no chunks exist.
	 */
	private boolean mIsSave;
	/**
	 * Zero until a sign is added through the pool event. Once set, new sign rows focus their
	 * editor.
	 */
	private long insertSignTime;
	private CustomDialog mSavingDialog;

	/**
	 * Opens a short-lived 44100 Hz mono AudioRecord. It reports false if the record is not stopped
	 * at first or does not reach the recording state after start. The recorder is released in the
	 * finally block even if a call throws.
	 */
	private boolean validateMicAvailability(){
		Boolean available = true;
		AudioRecord recorder =
			new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_DEFAULT, 44100);
		try{
			if(recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED ){
				available = false;

			}
			recorder.startRecording();
			if(recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
				recorder.stop();
				available = false;

			}
			recorder.stop();
		} finally{
			recorder.release();
		}

		return available;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause.
		MobclickAgent.onPageStart("录音页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("录音页");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Only forwards to the base class.
		super.onHiddenChanged(hidden);
	}
}
