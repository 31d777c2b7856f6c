/*
 * Hosts the app's fragment stack, starting with a splash fragment, and owns app-wide work: network
 * and record broadcast receivers, the media player service intent, Umeng analytics calls and an
 * in-app debug panel. onCreate registers with EventBus, binds views, registers both receivers and
 * builds the panel through refreshDebugModel; onDestroy undoes the EventBus and receiver
 * registrations and stops the service. When Common.isDebug() is true, the panel shows one of
 * several in-memory String log lists, or a database table drawn by findTable, and a search box
 * filters the shown list. A floating icon posts FloatViewEvent to toggle the panel, DeveloperEvent
 * reruns the panel setup, and DebugEvent feeds the sync and network logs.
 */
package com.drasatro.moice;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasatro.moice.base.BaseActivity;
import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.DebugPrint;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.SignTempPool;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.event.DebugEvent;
import com.drasatro.moice.event.DeveloperEvent;
import com.drasatro.moice.event.FloatViewEvent;
import com.drasatro.moice.event.FloatWindowEvent;
import com.drasatro.moice.feature.debug.DebugPanelRVAdapter;
import com.drasatro.moice.feature.debug.DebugPanelRVAdapter2;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.main.MainFragment;
import com.drasatro.moice.feature.splash.SplashFragment;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.EnclosureDBHelper;
import com.drasatro.moice.helper.SignDBHelper;
import com.drasatro.moice.helper.SignTempPoolDBHelper;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.manager.PermissionManager;
import com.drasatro.moice.receiver.NetworkReceiver;
import com.drasatro.moice.receiver.RecordReceiver;
import com.drasatro.moice.service.MediaPlayerService;
import com.drasatro.moice.utils.ClipboardUtils;
import com.drasatro.moice.utils.PcmUtils;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.ToastUtils;
import com.drasatro.moice.utils.UI;
import com.drasatro.moice.widget.MyHorizontalScrollView;
import com.drasatro.moice.widget.anim.ActivityAnimationHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate only after the task-root check passes, so a duplicate instance that finishes
     * at once never replaces it.
     */
    public static MainActivity mContext;
    private static final String TAG = "MainActivity";

    /**
     * These views are filled by ButterKnife.bind in onCreate; the binding requires every id, so a
     * layout without one fails at bind time.
     */
    @BindView(R.id.debugPanel)
    View mDebugPanel;
    @BindView(R.id.rvLogger)
    RecyclerView mRvLogger;
    @BindView(R.id.rvSearch)
    RecyclerView mRvSearch;
    @BindView(R.id.iv_always_down)
    ImageView mIvAlwaysDonw;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.ll_header)
    LinearLayout mLlHeader;
    @BindView(R.id.horizontalScrollView)
    MyHorizontalScrollView mHorizontalScrollView;

    /**
     * Built in onCreate only so onDestroy can stop MediaPlayerService; this class never starts the
     * service with it.
     */
    private Intent serviceIntent;
    private RecordReceiver mRecordReceiver;

    /**
     * mDebugAdapter shows String logs in mRvLogger, mDebugAdapter2 shows table rows from
     * findTable, and mSearchAdapter holds filtered matches in mRvSearch. All three are created
     * only on the debug path of refreshDebugModel.
     */
    private DebugPanelRVAdapter mDebugAdapter;
    private DebugPanelRVAdapter2 mDebugAdapter2;
    private DebugPanelRVAdapter mSearchAdapter;

    private NetworkReceiver mNetworkReceiver;
    /**
     * Per-source log buffers. refreshDebugPanel hands one of them to mDebugAdapter, and
     * onEvent(DebugEvent) compares getData() by identity with a buffer to decide whether the new
     * line goes through the adapter, where it shows at once, or only into the buffer.
     */
    List<String> mLogWav = new ArrayList<>();
    List<String> mLogPcm = new ArrayList<>();
    List<String> mLogNetwork = new ArrayList<>();
    List<String> mLogSync = new ArrayList<>();

    /**
     * Filled by findTable, one buffer per table button.
     */
    List<String> mLogFolder = new ArrayList<>();
    List<String> mLogVoice = new ArrayList<>();
    List<String> mLogSign = new ArrayList<>();
    List<String> mLogSignTempPool = new ArrayList<>();
    List<String> mLogEnclosure = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance that is not the root of its task closes before any view setup, so it never
        // becomes mContext or adds a second fragment stack.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        mContext = this;
        //注册EventBus
        EventBus.getDefault().register(this);
        // Views must be set and bound before refreshDebugModel, which reads mRvLogger, mRvSearch
        // and the other bound fields.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // 保证只有一个Fragment
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the saved fragments, so adding
            // SplashFragment again would stack a second root.
            loadRootFragment(R.id.fl_container, new SplashFragment());
        }

        //媒体播放服务的Intent，销毁时用于停止服务
        serviceIntent = new Intent(this, MediaPlayerService.class);
        registerReceiver();
        // Runs after ButterKnife.bind because both branches use bound views.
        refreshDebugModel();
        // Each open sends one or two analytics events: login_open_app for a logged-in user, plus
        // vip_login_open_app when that user is VIP, or not_login_open_app alone otherwise.
        if (UserHelper.getInstance().isLogin()) {
            if (VIPHelper.isVIP()) {
                MobclickAgent.onEvent(this, "vip_login_open_app");
            }
            MobclickAgent.onEvent(this, "login_open_app");
        } else {
            MobclickAgent.onEvent(this, "not_login_open_app");
        }

    }


    /**
     * 注册有关广播
     */
    private void registerReceiver() {
        //监听网络变化
        IntentFilter filter = new IntentFilter();
        // Registered without an export flag, unlike the record receiver.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkReceiver = new NetworkReceiver();
        registerReceiver(mNetworkReceiver, filter);

        //注册打点广播
        IntentFilter recordFilter = new IntentFilter();
        // RecordReceiver hears only these three action strings; a sender must use the same names.
        recordFilter.addAction("action_sign");
        recordFilter.addAction("action_play_or_pause");
        recordFilter.addAction("action_save");
        mRecordReceiver = new RecordReceiver();
        // From Android 14 (target 34) a receiver of the app's own broadcasts must say it is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(mRecordReceiver, recordFilter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(mRecordReceiver, recordFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In onStart, so light status bar mode is applied again whenever the activity becomes
        // visible.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    //友盟页面统计
    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause; Umeng's page statistics need both calls.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The top fragment is matched by its toString text, and the cast below depends on that
        // match. Back presses on any other fragment get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getTopFragment() != null && getTopFragment().toString().contains("MainFragment")) {
            // When closeDrawerWhenOpen returns true, the press is consumed and nothing else
            // happens.
            if (!((MainFragment) getTopFragment()).closeDrawerWhenOpen()) {
                // Double-press exit: a press more than 2000 ms after the last stamp shows the
                // toast and restamps. With a toast at t=10000, a press at 11500 (1500 ms later)
                // finishes; one at 12500 (2500 ms) toasts again. mExitTime starts at 0, so the
                // first press always toasts.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    ToastUtils.showToast(this, "再按一次退出");
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Returned in every branch, so the system never also handles this back press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time in ms of the last "press again" toast; 0 until the first back press.
     */
    private long mExitTime;

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate; the null checks skip receivers and the intent when they were
        // never created.
        super.onDestroy();
        TLog.e(TAG, "onDestroy");
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
        }
        if (mRecordReceiver != null) {
            unregisterReceiver(mRecordReceiver);
        }
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions matches the results and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 同意权限申请
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.e(TAG, "onPermissionsGranted");
        PermissionManager.onPermissionsGranted(requestCode, perms);
    }

    /**
     * 拒绝申请
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.e(TAG, "onPermissionsDenied");
        // For any other request code the tip stays empty, and the dialog below still shows with an
        // empty rationale.
        String tip = "";
        switch (requestCode) {
            case PermissionManager.PERMISSION_STORAGE_CODE:
                tip = "请开启【读取手机存储】，否则无法使用该功能";
                break;
            case PermissionManager.PERMISSION_CAMERA_CODE:
                tip = "请开启【拍照权限】，否则无法使用该功能";
                break;
            case PermissionManager.PERMISSION_RECORD_CODE:
                tip = "请开启【录音权限】，否则无法使用该功能";
                break;
        }
        // The settings dialog uses request code 10001; onActivityResult has no case for it, so
        // returning from settings is only logged there.
        new AppSettingsDialog.Builder(this).setTitle("权限已经被您拒绝").setRationale(tip).setThemeResId(R.style.Theme_MaterialComponents_Light_Dialog)
                .setRequestCode(10001).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.e(TAG, "onActivityResult-->" + resultCode + "\t" + requestCode);
        // Code 0 returns from the float window permission screen;
        // ActivityAnimationHelper.REQUEST_CODE returns from the recording screen.
        switch (requestCode) {
            case 0:
                PermissionManager.onFloatWindowCallback(this);
                break;
            case ActivityAnimationHelper.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The appraise dialog waits 1000 ms after the result arrives; data is captured
                    // by the Runnable and read when it runs.
                    UI.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Read from the result that RecordFragment sets; false when the extra is absent.
                            boolean firstInstall = data.getBooleanExtra("firstInstall", false);
                            DialogManager.showGoodAppraiseDialog(MainActivity.this, firstInstall);
                        }
                    }, 1000);
                }
                break;
        }
    }


    private void refreshDebugModel() {
        // The whole panel is built only in debug mode; otherwise the panel and any existing float
        // window are hidden.
        if (Common.isDebug()) {
            // With no item animator, appended or replaced rows appear at once without change
            // animations.
            mRvLogger.setItemAnimator(null);
            mDebugAdapter = new DebugPanelRVAdapter(mLogWav);
            mRvLogger.setAdapter(mDebugAdapter);
            mRvSearch.setItemAnimator(null);
            // Both adapters start on mLogWav; the search adapter's list is replaced on the first
            // non-empty query.
            mSearchAdapter = new DebugPanelRVAdapter(mLogWav);
            mRvSearch.setAdapter(mSearchAdapter);
            mDebugAdapter2 = new DebugPanelRVAdapter2(new ArrayList<DebugPrint>());
            mIvAlwaysDonw = findViewById(R.id.iv_always_down);
            // The selected state is a follow-tail flag: onEvent(DebugEvent) auto-scrolls to the
            // newest line only while it is selected.
            mIvAlwaysDonw.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                // Scrolls to the last index; an empty list gives -1.
                mRvLogger.scrollToPosition(mDebugAdapter.getData().size() - 1);
            });
            // Tapping a log line copies its text to the clipboard.
            mDebugAdapter.setOnItemClickListener((adapter, view, position) -> ClipboardUtils.copyText(mDebugAdapter.getItem(position)));
            findViewById(R.id.iv_back_up).setOnClickListener(v -> {
                // Clears follow-tail so incoming lines don't pull the list away from the top.
                mIvAlwaysDonw.setSelected(false);
                mRvLogger.scrollToPosition(0);
            });
            mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mRvSearch.setVisibility(View.GONE);
                    mRvLogger.setVisibility(View.VISIBLE);
                    // indexOf returns the first equal string, so a repeated line always jumps to
                    // its first occurrence.
                    mRvLogger.scrollToPosition(mDebugAdapter.getData().indexOf(mSearchAdapter.getItem(position)));
                }
            });

            mEtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty query hides the results and shows the full log again.
                    if (TextUtils.isEmpty(s.toString())) {
                        mRvSearch.setVisibility(View.GONE);
                        mRvLogger.setVisibility(View.VISIBLE);
                    } else {
                        mRvSearch.setVisibility(View.VISIBLE);
                        mRvLogger.setVisibility(View.GONE);
                        List<String> list = new ArrayList<>();
                        // Case-insensitive substring match over whatever list mDebugAdapter shows
                        // now: the query "Sync" matches "sync ok". Null or empty lines are
                        // skipped.
                        for (int i = 0; i < mDebugAdapter.getData().size(); i++) {
                            String line = mDebugAdapter.getData().get(i);
                            if (!TextUtils.isEmpty(line) && line.toLowerCase().contains(s.toString().toLowerCase())) {
                                list.add(line);
                            }
                        }
                        // Results are rebuilt from scratch on every text change.
                        mSearchAdapter.setNewData(list);
                    }
                }
            });


            //显示本地wav文件
            findViewById(R.id.tv_wav_path).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilt on each click, so deleted files drop out.
                    mLogWav.clear();
                    File file = new File(Constants.PATH_AUDIO);
                    String[] list = file.list();
                    File[] files = file.listFiles();
                    // Each row pairs an entry name with the byte length from File.length(); a
                    // missing directory gives a null list and no rows.
                    if (list != null && list.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            mLogWav.add(list[i] + "\t length:" + "<font color=\"#FFFFF\">" + files[i].length() + "</font>");
                        }
                    }
                    refreshDebugPanel(mLogWav);
                }
            });
            //显示本地Pcm文件
            findViewById(R.id.tv_pcm_path).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogPcm.clear();
                    // Each pcm name is listed and its absolute path collected; a final line gives
                    // the total that PcmUtils computes over all the paths. An empty directory
                    // still gets that total line.
                    File pcmDir = new File(Constants.PATH_PCM);
                    String[] list = pcmDir.list();
                    List<String> filePaths = new ArrayList<>();
                    if (list != null && list.length > 0) {
                        for (String name : list) {
                            filePaths.add(pcmDir.getAbsolutePath().concat("/").concat(name));
                            mLogPcm.add(name);
                        }
                    }
                    long totalLen = PcmUtils.getPcmLength(filePaths);
                    mLogPcm.add("all length:" + totalLen);
                    refreshDebugPanel(mLogPcm);
                }
            });
            // These two buffers are fed only by DebugEvent with tags "sync" and "net".
            findViewById(R.id.tv_sync_logger).setOnClickListener(v -> refreshDebugPanel(mLogSync));
            findViewById(R.id.tv_network).setOnClickListener(v -> refreshDebugPanel(mLogNetwork));
            findViewById(R.id.tv_folder).setOnClickListener(v -> {
                // Each table button loads the current user's rows via that DBHelper's condition
                // and draws them with the model's column names and widths.
                List list = App.getCategoryDao().queryBuilder().where(CategoryDBHelper.getUserCondition()).list();
                findTable(mLogFolder, list, Category.getNames(), Category.getCellWidths());
            });
            findViewById(R.id.tv_voice).setOnClickListener(v -> {
                List list = App.getVoiceDao().queryBuilder().where(VoiceDBHelper.getUserCondition()).list();
                findTable(mLogVoice, list, Voice.getNames(), Voice.getCellWidths());
            });
            findViewById(R.id.tv_sign).setOnClickListener(v -> {
                List list = App.getSignDao().queryBuilder().where(SignDBHelper.getUserCondition()).list();
                findTable(mLogSign, list, Sign.getNames(), Sign.getCellWidths());
            });
            findViewById(R.id.tv_sign_temp_pool).setOnClickListener(v -> {
                List list = App.getSignTempPoolDao().queryBuilder().where(SignTempPoolDBHelper.getUserCondition()).list();
                findTable(mLogSignTempPool, list, SignTempPool.getNames(), SignTempPool.getCellWidths());
            });
            findViewById(R.id.tv_enclosure).setOnClickListener(v -> {
                List list = App.getEnclosureDao().queryBuilder().where(EnclosureDBHelper.getUserCondition()).list();
                findTable(mLogEnclosure, list, Enclosure.getNames(), Enclosure.getCellWidths());
            });
            // Empties the four String log buffers but not the table buffers, then shows the
            // now-empty sync list.
            findViewById(R.id.tv_clear).setOnClickListener(v -> {
                mLogWav.clear();
                mLogSync.clear();
                mLogPcm.clear();
                mLogNetwork.clear();
                refreshDebugPanel(mLogSync);
            });
            // Without the permission no icon is built here; a later FloatWindowEvent can build it.
            if (PermissionManager.hasFloatWindowPermission(this)) {
                initFloatWindow();
            }
        } else {
            // Leaving debug mode hides the panel and any existing floating icon; the adapters and
            // listeners stay as they were.
            mDebugPanel.setVisibility(View.GONE);
            IFloatWindow iFloatWindow = FloatWindow.get(TAG);
            if (iFloatWindow != null) {
                iFloatWindow.hide();
            }
        }
    }

    /**
     * Draws a header row: a 30 dp index column, then one column per title whose width in dp comes
     * from titleWidths, with each column followed by a 0.5 dp divider. Three titles give 8 header
     * views. titleWidths must have at least as many entries as titles, or get(i) throws.
     */
    private void findTable(List<String> logData, List list, List<String> titles, List<Integer> titleWidths) {
        // The header shows only in table view; refreshDebugPanel hides it again.
        mLlHeader.setVisibility(View.VISIBLE);
        logData.clear();
        mLlHeader.removeAllViews();
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(UI.dipToPx(this, 30), ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("序号");
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setTextSize(12);
        mLlHeader.addView(textView);
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(UI.dipToPx(this, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_white_radius_5));
        mLlHeader.addView(view);
        for (int i = 0; i < titles.size(); i++) {
            TextView titleView = new TextView(this);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(UI.dipToPx(this, titleWidths.get(i)), ViewGroup.LayoutParams.MATCH_PARENT));
            titleView.setText(titles.get(i));
            titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
            titleView.setTextSize(12);
            mLlHeader.addView(titleView);
            View divider = new View(this);
            divider.setLayoutParams(new LinearLayout.LayoutParams(UI.dipToPx(this, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
            divider.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_white_radius_5));
            mLlHeader.addView(divider);
        }
        // Only DebugPrint rows are turned into HTML strings in logData; the full list, including
        // any other row types, still goes to mDebugAdapter2.
        for (int i = 0; i < list.size(); i++) {
            Object row = list.get(i);
            if (row instanceof DebugPrint) {
                logData.add(((DebugPrint) row).toHtmlString());
            }
        }

        // mRvLogger switches to the table adapter; refreshDebugPanel is what swaps mDebugAdapter
        // back.
        mDebugAdapter2.setNewData(list);
        mRvLogger.setAdapter(mDebugAdapter2);
    }

    private void initFloatWindow() {
        // The view uses the application context, the same context given to FloatWindow.with below.
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setImageResource(R.mipmap.img_moice);
        imageView.setOnClickListener(v -> EventBus.getDefault().post(new FloatViewEvent()));
        // 45 dp sets both the icon's size and its starting x and y offset.
        int size = QMUIDisplayHelper.dp2px(this, 45);
        // The window is built once per tag; later calls only show the one already built.
        if (FloatWindow.get(TAG) == null) {
            FloatWindow
                    .with(getApplicationContext())
                    .setTag(TAG)
                    .setView(imageView)
                    .setWidth(size)
                    .setHeight(size)
                    .setX(size)
                    .setY(size)
                    .setDesktopShow(false)
                    .setMoveType(3)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .build();
        } else {
            FloatWindow.get(TAG).show();
        }
    }

    /*--------------------------------------------EventBus事件-----------------------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeveloperEvent event) {
        // Reruns the whole setup, so a debug-mode switch builds or hides the panel. Each debug run
        // makes new adapters and replaces the listeners.
        refreshDebugModel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatWindowEvent event) {
        // A refused permission only hides an existing icon; nothing is built.
        if (event.isGranted()) {
            initFloatWindow();
        } else {
            if (FloatWindow.get(TAG) != null) {
                FloatWindow.get(TAG).hide();
            }
        }
    }

    private void refreshDebugPanel(List<String> list) {
        // Returns from table view to text logs: it hides the header, restores mDebugAdapter and
        // scrolls to the newest line.
        mLlHeader.setVisibility(View.GONE);
        mRvLogger.setAdapter(mDebugAdapter);
        mDebugAdapter.setNewData(list);
        mRvLogger.scrollToPosition(mDebugAdapter.getData().size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DebugEvent event) {
        TLog.e(TAG, "event log:" + event.log);
        // Only the "sync" and "net" tags are handled; other tags are just logged above.
        if (event.tag.equals("sync")) {
            // When the buffer is on screen, addData appends to it and refreshes the list;
            // otherwise the line only lands in the buffer and shows when its button is pressed.
            if (mDebugAdapter.getData() == mLogSync) {
                mDebugAdapter.addData(event.log);
                if (mIvAlwaysDonw.isSelected()) {
                    mRvLogger.scrollToPosition(mDebugAdapter.getData().size() - 1);
                }
            } else {
                mLogSync.add(event.log);
            }
        } else if (event.tag.equals("net")) {
            if (mDebugAdapter.getData() == mLogNetwork) {
                mDebugAdapter.addData(event.log);
                if (mIvAlwaysDonw.isSelected()) {
                    mRvLogger.scrollToPosition(mDebugAdapter.getData().size() - 1);
                }
            } else {
                mLogNetwork.add(event.log);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatViewEvent event) {
        // The floating icon toggles the panel each time it is tapped.
        if (mDebugPanel.getVisibility() == View.VISIBLE) {
            mDebugPanel.setVisibility(View.GONE);
        } else {
            mDebugPanel.setVisibility(View.VISIBLE);
        }
    }
}
