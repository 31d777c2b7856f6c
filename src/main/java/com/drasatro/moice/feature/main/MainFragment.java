/*
 * Runs the home screen of a voice-recording app: a list of recordings with a slide-out drawer of
 * folders, backed by a MainContract presenter that answers each query through a callback or
 * response method. Setup waits for the enter animation to end. It registers for EventBus events
 * and inflates helper views, then loads data and attaches listeners only once the first-install
 * agreement flag is stored. EventBus events for category, voice, sync, login, network and
 * notification changes re-run the refresh methods, which ask the presenter for counts, categories
 * and voices. The presenter holds the current folder type and category, and refreshVoice reads
 * them to set the title and query the list.
 */
package com.drasatro.moice.feature.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.Common;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.enums.SoundQuality;
import com.drasatro.moice.data.model.Announcement;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.UnreadCount;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.data.model.VersionCheck;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.data.params.SetReadingParams;
import com.drasatro.moice.data.params.UserInfoParams;
import com.drasatro.moice.data.params.VersionCheckParams;
import com.drasatro.moice.event.CRUDCategory;
import com.drasatro.moice.event.CRUDVoice;
import com.drasatro.moice.event.LoginEvent;
import com.drasatro.moice.event.NetworkEvent;
import com.drasatro.moice.event.NotificationEvent;
import com.drasatro.moice.event.RequestUserInfo;
import com.drasatro.moice.event.ResponseUserInfo;
import com.drasatro.moice.event.SyncEvent;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.notification.NotificationFragment;
import com.drasatro.moice.feature.record.RecordActivity;
import com.drasatro.moice.feature.search.SearchFragment;
import com.drasatro.moice.feature.setting.SettingFragment;
import com.drasatro.moice.helper.CategoryDBHelper;
import com.drasatro.moice.helper.SignTempPoolDBHelper;
import com.drasatro.moice.helper.VIPHelper;
import com.drasatro.moice.helper.VoiceDBHelper;
import com.drasatro.moice.manager.PermissionManager;
import com.drasatro.moice.manager.SyncManager;
import com.drasatro.moice.player.MoicePlayer;
import com.drasatro.moice.utils.AnnouncementUtils;
import com.drasatro.moice.utils.NetUtils;
import com.drasatro.moice.utils.NoDoubleClickUtils;
import com.drasatro.moice.utils.PcmUtils;
import com.drasatro.moice.utils.SPUtils;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.UI;
import com.drasatro.moice.widget.MyDrawLayout;
import com.drasatro.moice.widget.anim.ActivityAnimationHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.umeng.analytics.MobclickAgent;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainFragment extends BaseFragment<MainContract.Presenter>
    implements MainContract.View {

  private static final String TAG = "MainFragment";

  @BindView(R.id.status_bar)
  View mStatusBar; // 状态栏
  @BindView(R.id.status_bar2)
  View mStatusBar2; // 状态栏
  @BindView(R.id.rvFolder)
  RecyclerView mRvFolder;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.iv_sync)
  ImageView mIvSync;
  /**
   * Visible only while logged in; when logged out refreshUser makes it INVISIBLE, so it keeps its
   * space in the title bar.
   */
  @BindView(R.id.iv_notice)
  ImageView mIvNotify; // 通知
  /**
   * This dot and mViewUnreadNotice2 are always shown and hidden together, by responseUnreadCount
   * and refreshUser.
   */
  @BindView(R.id.view_unread_notice)
  View mViewUnreadNotice; // 通知
  @BindView(R.id.view_unread_notice2)
  View mViewUnreadNotice2; // 通知
  @BindView(R.id.drawerLayout)
  MyDrawLayout mDrawerLayout;
  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.iv_folder_manager)
  ImageView mIvFolderManager;
  @BindView(R.id.tv_folder_manager)
  TextView mTvFolderManager;

  private VoiceRVAdapter mAdapter = new VoiceRVAdapter();
  private FolderRVAdapter mFolderAdapter = new FolderRVAdapter();
  /**
   * Inflated once in initView and attached to or removed from mAdapter's headers by
   * refreshHeaderHint; only its text changes between states.
   */
  private View mHeaderHint;
  private TextView mTvHeaderHint;
  /**
   * Added as a list header only while callbackVoices receives an empty list.
   */
  private View mEmptyView;

  /**
   * Reused for every user-info request; requestUserInfo overwrites only the last use date each
   * time.
   */
  private UserInfoParams mUserInfoParams = new UserInfoParams();
  /**
   * Reused for every mark-as-read request; setReading overwrites the id and type each time.
   */
  private SetReadingParams mSetReadingParams = new SetReadingParams();

  @Override
  protected MainContract.Presenter createPresenter() {
    return new MainPresenter(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so layout params declared on the layout root are not applied.
    return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before initStateBar2, because the @BindView fields stay null until bound.
    ButterKnife.bind(this, view);

    initStateBar2(mStatusBar);
    initStateBar2(mStatusBar2);
  }

  @Override
  public void onEnterAnimationEnd(Bundle savedInstanceState) {
    super.onEnterAnimationEnd(savedInstanceState);
    // Paired with the unregister in onDestroyView; any event posted before this point never
    // reaches this fragment.
    EventBus.getDefault().register(this);

    initView();
    // Until the agreement dialog is confirmed, no data loads and no listeners are attached.
    // Confirming stores the flag first, so later launches take the else branch directly.
    boolean isAgree = (boolean) SPUtils.get(_mActivity, "first_install_agreement"
        , false);
    if (!isAgree) {
      DialogManager.showArgreementDialog(_mActivity, new DialogManager.OnConfirmListener() {
        @Override
        public void confirm() {
          SPUtils.put(_mActivity, "first_install_agreement", true);
          initData();
          initListener();
        }
      });
    } else {
      initData();
      initListener();
    }
  }

  /**
   * 请求我的用户信息
   *
   * @param info
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RequestUserInfo info) {
    // Does nothing when logged out; the openVIP flag travels through to responseUserInfo.
    requestUserInfo(info.isOpenVIP());
  }

  /**
   * 刷新通知消息
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NotificationEvent event) {
    refreshUnreadCount();
  }


  /**
   * No request is made when logged out; the answer arrives in responseUnreadCount.
   */
  private void refreshUnreadCount() {
    if (UserHelper.getInstance().isLogin()) {
      mPresenter.requestUnreadCount(UserHelper.getInstance().getUser().getGuid());
    }
  }

  /**
   * Requested only when no dialog is open, this fragment is on top of the stack and a user is
   * logged in; the answer arrives in responseAnnouncement.
   */
  private void refreshAnnouncement() {
    // 如果有弹窗正在显示则不显示公告
    if (DialogManager.hasDialogShowing()) {
      return;
    }
    if (getTopFragment() == this && UserHelper.getInstance().isLogin()) {
      mPresenter.requestAnnouncement(UserHelper.getInstance().getUser().getGuid());
    }
  }

  /**
   * 刷新分类(有CURD就刷新分类列表)
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CRUDCategory event) {
    refreshCategory();
    // When the operation code is 4 and the event's category equals the presenter's current one,
    // the drawer's selected folder is reset; the presenter's folder type is left as it was.
    if (event.getOper() == 4
        && event.getCategory().equals(mPresenter.getCategory())) {
      mFolderAdapter.resetSelected();
    }
    // The folder list is scrolled back to its first row after each category change.
    mRvFolder.scrollToPosition(0);
    SyncManager.getInstance().sync(); // 每次分类进行CRUD就同步
  }

  /**
   * 刷新录音列表
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CRUDVoice event) {
    // Operation code 1 is ignored; every other code refreshes both the folder counts and the voice
    // list.
    if (event.getOper() == 1) {
      return;
    }
    refreshCategory();
    refreshVoice();
  }

  /**
   * 同步状态改变
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SyncEvent event) {
    TLog.e(TAG, "event:" + event.getStatus());

    // Status 0 makes the sync icon visible; its rotate animation was started in initData and keeps
    // running while hidden. Statuses 1 and 2 hide the icon, stop the pull-to-refresh spinner and
    // reload everything. Any other status changes nothing.
    int status = event.getStatus();
    if (status == 0) {
      mIvSync.setAlpha(1f);
    } else if (status == 1) {
      mIvSync.setAlpha(0f);
      mSwipeRefreshLayout.setRefreshing(false);
      refreshCategory();
      refreshVoice();
      refreshHeaderHint();
    } else if (status == 2) {
      mIvSync.setAlpha(0f);
      mSwipeRefreshLayout.setRefreshing(false);
      refreshCategory();
      refreshVoice();
      refreshHeaderHint();
    }
  }

  /**
   * 退出登录或者点击退出应用
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LoginEvent event) {
    TLog.e(TAG, "LoginEvent");
    // 重置分类和切换文件夹为全部
    mFolderAdapter.resetSelected();
    // Folder type 0 makes refreshVoice set the title to 所有文件 and query all voices.
    mPresenter.setFolderType(0);
    refreshVoice();
    refreshUser();
    refreshCategory();
    refreshUnreadCount();
    // Both login types check for voices with no user uuid, and the answer comes back in
    // callbackNullUserUuidCount. Type 2 also shows the discounts dialog, and closing it triggers
    // refreshAnnouncement. Other types do neither.
    int type = event.getType();
    if (type == 1) {
        mPresenter.queryNullUserUuidCount();
    } else if (type == 2) {
      // 先查询是否有本地数据
      mPresenter.queryNullUserUuidCount();
      DialogManager.showDiscountsDialog(_mActivity, new DialogManager.OnConfirmListener() {
        @Override
        public void dismiss() {
          refreshAnnouncement();
        }
      });
    }
  }

  /**
   * 网络状态改变
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NetworkEvent event) {
    refreshHeaderHint();
  }

  /**
   * When logged in, the unread dots are left to responseUnreadCount; when logged out they are
   * forced hidden here.
   */
  private void refreshUser() {
    if (UserHelper.getInstance().isLogin()) {
      mIvNotify.setVisibility(View.VISIBLE);
    } else {
      mViewUnreadNotice.setVisibility(View.GONE);
      mViewUnreadNotice2.setVisibility(View.GONE);
      mIvNotify.setVisibility(View.INVISIBLE);
    }
  }

  /***
   * 刷新网络提示
   */
  private void refreshHeaderHint() {
    // Removing the hint first means repeated refreshes never stack copies of it, and the hint
    // stays removed when neither condition below holds.
    mAdapter.removeHeaderView(mHeaderHint);
    // VIP 且云空间已满优先提示，否则提示无网络
    if (VIPHelper.isVIP() && VoiceDBHelper.isOverCloud()) {
      mAdapter.addHeaderView(mHeaderHint);
      mTvHeaderHint.setText("录音文件同步失败，云空间已满");
    } else if (!NetUtils.hasNet(_mActivity)) {
      mAdapter.addHeaderView(mHeaderHint);
      mTvHeaderHint.setText("当前无网络，数据无法备份");
    }
  }

  /**
   * Four independent queries, answered by callbackAllCount, callbackCollectionCount,
   * callbackUnfiledCount and callbackCategories, in no guaranteed order.
   */
  private void refreshCategory() {
    mPresenter.queryAllCount();
    mPresenter.queryCollectionCount();
    mPresenter.queryUnfiledCount();
    mPresenter.queryCategories();
  }

  private void refreshVoice() {
    // 刷新标题
    int folderType = mPresenter.getFolderType();
    // Types 0–3 set the title. Type 3 reads the name again from the database by uuid, so a renamed
    // folder shows its new name; a folder deleted meanwhile keeps the old title. Any other type
    // keeps the old title, but voices are still queried.
    switch (folderType) {
      case 0:
        mTvTitle.setText("所有文件");
        break;
      case 1:
        mTvTitle.setText("我的收藏");
        break;
      case 2:
        mTvTitle.setText("未分类");
        break;
      case 3:
        if (mPresenter.getCategory() != null) {
          Category category = CategoryDBHelper.queryCategory(mPresenter.getCategory().getUuid());
          if (category != null) mTvTitle.setText(category.getName());
        }
        break;
    }
    // Runs for every folder type; the list arrives in callbackVoices.
    mPresenter.queryVoices();
  }

  private void requestUserInfo(boolean openVIP) {
    if (UserHelper.getInstance().isLogin()) {
      User user = UserHelper.getInstance().getUser();
      // The stored last login date is sent as the last use date.
      mUserInfoParams.setLastUseDate(user.getLastLoginDate());
      mPresenter.requestUserInfo(mUserInfoParams
          , UserHelper.getInstance().getUser().getGuid(), openVIP);
    }
  }

  private void initView() {
    // 设置滑动 drawerLayout 黑色蒙层
    mDrawerLayout.setScrimColor(ContextCompat.getColor(_mActivity, R.color.transparent_20));
    // 初始化网络提示
    mHeaderHint =
            LayoutInflater.from(_mActivity)
                    .inflate(R.layout.item_header_net_status, mRecyclerView, false);
    // Looked up once, so refreshHeaderHint only has to change the text.
    mTvHeaderHint = mHeaderHint.findViewById(R.id.tv_hint);
    // 初始化空状态
    mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_voice, null, false);
  }

  private void initData() {
    // Widens the drawer's drag zone before any touch handling depends on it.
    setDrawerEdgeSize();
    // 上传安装设备的IDFA
    boolean isFlagIDFA = (boolean) SPUtils.get(_mActivity, "install_upload_idfa",
        false);
    boolean isAgree = (boolean) SPUtils.get(_mActivity, "first_install_agreement",
        false);
    // Both flags are read fresh from SPUtils; on either path that reaches initData the agreement
    // flag is already stored, so only the IDFA flag decides here.
    if (!isFlagIDFA && isAgree) {
      mPresenter.requestInsertIDFA();
    }
    // 同步图标旋转动画
    mIvSync.startAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.rotate));
    // SwipeRefreshLayout
    mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.base_color));
    // Only a logged-in VIP syncs; the spinner then keeps turning until a SyncEvent with status 1
    // or 2 stops it. Everyone else gets the spinner stopped at once and the VIP dialog with code
    // 3.
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        if (UserHelper.getInstance().isLogin() && VIPHelper.isVIP()) {
          SyncManager.getInstance().sync();
        } else {
          mSwipeRefreshLayout.setRefreshing(false);
          DialogManager.showVipDialog(_mActivity, 3);
        }
      }
    });
    // 设置公共10dp 高
    mAdapter.addHeaderView(
        LayoutInflater.from(App.getContext()).inflate(R.layout.item_space_10, null, false));
    mAdapter.addFooterView(
        LayoutInflater.from(App.getContext()).inflate(R.layout.item_space_10, null, false));
    // Headers and footer are attached before the adapters are set on their RecyclerViews.
    mRecyclerView.setAdapter(mAdapter);
    mRvFolder.setAdapter(mFolderAdapter);
    // 查询本地录音
    mPresenter.queryEditingVoice();
    refreshCategory();
    refreshVoice();
    refreshHeaderHint();
    refreshUser();
    refreshUnreadCount();
    // The start's RequestUserInfo is posted before home registers for events, so home asks here.
    requestUserInfo(false);
    // 检查新版本 (answered by responseCheckVersion)
    mPresenter.requsetCheckVersion(new VersionCheckParams(),
        UserHelper.getInstance().isLogin() ? UserHelper.getInstance().getUser().getGuid() : "");
  }


  private void initListener() {
    // The drawer is closed at once, while the folder type change and list reload run 300 ms later
    // on UI.runDelayed.
    mFolderAdapter.setOnItemHeaderClickListener(new FolderRVAdapter.OnItemHeaderClickListener() {
          @Override
          public void onItemHeaderClick(final int type) {
            mDrawerLayout.closeDrawer(Gravity.START);
            UI.runDelayed(new Runnable() {
              @Override
              public void run() {
                mPresenter.setFolderType(type);
                refreshVoice();
              }
            }, 300);
          }
        });

    // Closing the drawer always leaves folder edit mode, so the manage button reverts to its
    // default icon and label.
    mDrawerLayout.setDrawerListener(new MyDrawLayout.DrawerListener() {
          @Override
          public void onDrawerSlide(View drawerView, float slideOffset) {
          }

          @Override
          public void onDrawerOpened(View drawerView) {

          }

          @Override
          public void onDrawerClosed(View drawerView) {
            if (mFolderAdapter.isEditModel()) {
              switchEditModel();
            }
          }

          @Override
          public void onDrawerStateChanged(int newState) {
          }
        });
    mFolderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
            // Tapping a row opens the edit dialog in edit mode and switches folders otherwise. The
            // delete icon always opens the delete dialog.
            final Category category = mFolderAdapter.getItem(position);
            switch (view.getId()) {
              case R.id.cl_container:
                if (mFolderAdapter.isEditModel()) {
                  DialogManager.showEditFolderDialog(_mActivity, category);
                } else {
                  switchCategory(category);
                }
                break;
              case R.id.iv_delete:
                DialogManager.showFolderDeleteDialog(_mActivity, category);
                break;
            }
          }
        });
  }

  /**
   * The row is highlighted immediately, but the presenter's category and the list change only 300
   * ms later, after the drawer was told to close.
   */
  private void switchCategory(final Category category) {
    mFolderAdapter.setSelectedItem(category);
    mDrawerLayout.closeDrawer(Gravity.LEFT);
    UI.runDelayed(new Runnable() {
      @Override
      public void run() {
        mPresenter.setCategory(category);
        refreshVoice();
      }
    }, 300);
  }

  /**
   * Reads the drawer's private left ViewDragHelper by reflection and sets its edge size to half
   * the screen width. For example, on a 1080 px wide screen it becomes 540, so a swipe starting
   * anywhere in the left half opens the drawer. getDeclaredField does not search superclasses, so
   * mLeftDragger must be declared by the drawer's runtime class itself, and mEdgeSize by the
   * helper's.
   */
  public void setDrawerEdgeSize() {
    Field leftDraggerField = null;
    try {
      leftDraggerField = mDrawerLayout.getClass().getDeclaredField("mLeftDragger");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    leftDraggerField.setAccessible(true);
    ViewDragHelper leftDraggerObj = null;
    try {
      leftDraggerObj = (ViewDragHelper) leftDraggerField.get(mDrawerLayout);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    Field edgeSizeField = null;
    try {
      edgeSizeField = leftDraggerObj.getClass().getDeclaredField("mEdgeSize");
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    edgeSizeField.setAccessible(true);
    try {
      int edgeSize = edgeSizeField.getInt(leftDraggerObj);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    try {
      // 修改左侧边缘触发距离为半个屏幕宽度
      edgeSizeField.setInt(leftDraggerObj, QMUIDisplayHelper.getScreenWidth(_mActivity) / 2);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Does the same as the menu button: it toggles the left drawer open or closed.
   */
  public void switchDrawer() {
    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
      mDrawerLayout.closeDrawer(Gravity.LEFT);
    } else {
      mDrawerLayout.openDrawer(Gravity.LEFT);
    }
  }

  @OnClick({R.id.iv_menu, R.id.iv_notice, R.id.iv_search, R.id.iv_record, R.id.view_folder_manager
      , R.id.iv_setting, R.id.view_folder_create})
  public void onViewClicked(final View view) {
    // A second tap inside NoDoubleClickUtils' interval is dropped for every button here.
    if (NoDoubleClickUtils.isDoubleClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_menu:
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
          mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
          mDrawerLayout.openDrawer(Gravity.LEFT);
        }
        break;
      case R.id.iv_notice:
        start(new NotificationFragment());
        break;
      case R.id.iv_search:
        start(new SearchFragment());
        break;
      case R.id.iv_record:
        // The count check uses the current category's uuid, or an empty string when no category is
        // selected, and aborts the tap when it reports over the limit. Otherwise three steps
        // follow in order: the permission explanation, the system permission check, and then
        // RecordActivity with the current category, animated from the tapped view.
        if (VoiceDBHelper.isOverCount(_mActivity
            , mPresenter.getCategory() == null ? "" : mPresenter.getCategory().getUuid())) {
          return;
        }
        DialogManager.showRecordPermissionDialog(_mActivity, new DialogManager.OnConfirmListener() {
          @Override
          public void confirm() {
            PermissionManager.checkRecordAudioPermission(_mActivity, new PermissionManager.OnCheckPermissionListener() {
              @Override
              public void onGranted() {
                ActivityAnimationHelper.startActivity(_mActivity, RecordActivity
                        .actionIntent(App.getContext(), mPresenter.getCategory()), view);
              }
            });
          }
        });
        break;
      case R.id.iv_setting:
        start(new SettingFragment());
        break;
      case R.id.view_folder_manager:
        switchEditModel();
        break;
      case R.id.view_folder_create:
        // The tap is aborted when the folder count check reports over the limit; otherwise the
        // edit dialog opens with no category.
        if (CategoryDBHelper.isOverCount(_mActivity)) {
          return;
        }
        DialogManager.showEditFolderDialog(_mActivity, null);
        break;
    }
  }

  /**
   * Toggles the adapter first, then sets the icon and label to match the adapter's new state.
   */
  private void switchEditModel() {
    mFolderAdapter.switchEditModel();
    if (mFolderAdapter.isEditModel()) {
      mIvFolderManager.setImageResource(R.mipmap.ic_folder_done);
      mTvFolderManager.setText("完成");
    } else {
      mIvFolderManager.setImageResource(R.mipmap.ic_folder_manage);
      mTvFolderManager.setText("管理文件夹");
    }
  }

  @Override
  public void responseUserInfo(User user, boolean openVIP) {
    // The user is saved before ResponseUserInfo is posted, so subscribers read the updated user.
    UserHelper.getInstance().saveUser(user);
    EventBus.getDefault().post(new ResponseUserInfo(openVIP));
    refreshUser();
  }

  @Override
  public void callbackAllCount(long count) {
    mFolderAdapter.setAllCount(count);
  }

  @Override
  public void callbackCollectionCount(long count) {
    mFolderAdapter.setCollectionCount(count);
  }

  @Override
  public void callbackUnfiledCount(long count) {
    mFolderAdapter.setUnfiledCount(count);
  }

  @Override
  public void callbackNullUserUuidCount(final long count) {
    // 发现本地数据
    if (count > 0) {
      // All open dialogs are closed first, so the import question is the only one on screen.
      DialogManager.dismissAll();
      DialogManager.showMessageDialog(getContext()
          , "本地数据"
          , "发现本地数据，是否导入到当前账号中"
          , "取消"
          , "确认"
          , new DialogManager.OnConfirmListener() {
            @Override
            public void confirm() {
              // VIPs are checked against the VIP limit and others against the logged-in limit,
              // both with an empty folder uuid and the found count. Exceeding either aborts the
              // import; otherwise the local voices are reassigned and a sync starts.
              if (VIPHelper.isVIP()) {
                if (VoiceDBHelper.isOverVIPCount("", count)) {
                  DialogManager.showMessageDialog(_mActivity
                      , "当前文件夹内的文件数量已达到上限，建议清理后再进行操作哦~"
                      , ""
                      , "我知道了"
                      , null);
                  return;
                }
              } else {
                if (VoiceDBHelper.isOverLoginCount("", count)) {
                  DialogManager.showVipDialog(_mActivity, 7);
                  return;
                }
              }
              mPresenter.updateNullUserGuidData();
              SyncManager.getInstance().sync();
            }
          });
    }
  }

  @Override
  public void callbackCategories(List<Category> categories) {
    mFolderAdapter.setNewData(categories);
  }

  // 恢复未保存完成的录音
  @Override
  public void callbackEditingVoice(Voice voice) {
    // Recovery is skipped while the recorder is still recording.
    if (RecordHelper.getInstance().getState() == RecordHelper.RecordState.RECORDING) {
      return;
    }
    // STANDARD quality supplies the sample rate and bit depth when the user never stored a
    // setting.
    SoundQuality soundQuality = SoundQuality.STANDARD;
    // 读取录音设置的采样率和位深
    int settingSampleRate = (int) SPUtils.get(_mActivity, "sample_rate", soundQuality.getSampleRate());
    int settingBitsPerSample = (int) SPUtils.get(_mActivity, "bits_per_sample", soundQuality.getBitsPerSample());
    // Without PCM pieces the recording was already written out as a whole wav.
    if (PcmUtils.pcmExistsFiles()) {
      PcmUtils.mergePcmFile(voice.getLocalUrl());
      // 生成 wav 文件
      PcmUtils.makeWav(voice.getLocalUrl()
          , settingSampleRate, settingBitsPerSample);
    }
    // Saved only after the wav exists, followed by moving the signatures and reloading the list.
    VoiceDBHelper.saveRecordingVoice(voice);
    SignTempPoolDBHelper.saveToTruthSign(); // 转移签名
    refreshVoice();
  }

  @Override
  public void callbackVoices(List<Voice> voices) {
    // voices must not be null, since its size is read here and below.
    TLog.e(TAG, "callbackVoices:" + voices.size());
    // Removing the empty view first keeps it from stacking, and it is re-added only when the list
    // is empty.
    mAdapter.removeHeaderView(mEmptyView);
    if (voices.size() == 0) {
      mAdapter.addHeaderView(mEmptyView);
    }
    // The player's queue is set to the same list the adapter shows.
    MoicePlayer.getInstance().setVoiceList(voices);
    mAdapter.setNewData(voices);
  }

  @Override
  public void responseCheckVersion(VersionCheck versionCheck) {
    try {
      // For example, a server version number of 136 gives 135 < 136 and shows the upgrade dialog,
      // while 135 or lower shows nothing. A missing or non-numeric value throws, the exception is
      // ignored, and no dialog appears.
      int nowVersion = 135; // 当前版本号
      int newVersion = Integer.valueOf(versionCheck.getVersionNum());
      if (nowVersion < newVersion) {
        DialogManager.showUpgradeDialog(_mActivity, versionCheck.getVersionStr());
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void responseUnreadCount(UnreadCount count) {
    // Any count above zero shows both dots; zero or less hides them.
    if (count.getNotificationCount() > 0) {
      mViewUnreadNotice.setVisibility(View.VISIBLE);
      mViewUnreadNotice2.setVisibility(View.VISIBLE);
    } else {
      mViewUnreadNotice.setVisibility(View.GONE);
      mViewUnreadNotice2.setVisibility(View.GONE);
    }
  }

  @Override
  public void responseAnnouncement(final Announcement bean) {
    // 判断是否已经安装
    if (bean.getType() == 4) {
      String url = bean.getUrl();
      if (!TextUtils.isEmpty(url)) {
        String[] strings = url.split("id=");
        String packageName = strings.length > 1 ? strings[1] : "";
        if (!TextUtils.isEmpty(packageName)) {
          boolean isExist = Common.existPackage(packageName);
          if (isExist) {
            setReading(bean.getId());
            return;
          }
        }
      }
    }
    // A text dialog is used without an image and an image dialog with one. In both, confirm runs
    // AnnouncementUtils.action with code 9, and dismiss marks the announcement read.
    if (TextUtils.isEmpty(bean.getImgUrl())) {
      DialogManager.showMessage2Dialog(_mActivity
          , bean.getTitle()
          , bean.getContent()
          , bean.getLeftButtonText()
          , bean.getRightButtonText()
          , new DialogManager.OnConfirmListener() {
            @Override
            public void confirm() {
              AnnouncementUtils.action(_mActivity, 9
                  , bean.getType(), bean.getUrl(), bean.getTitle());
            }

            @Override
            public void dismiss() {
              setReading(bean.getId());
            }
          }, false);
    } else {
      DialogManager.showAnnouncementImageDialog(_mActivity, bean, new DialogManager.OnConfirmListener() {
        @Override
        public void confirm() {
          AnnouncementUtils.action(_mActivity, 9
              , bean.getType(), bean.getUrl(), bean.getTitle());
        }

        @Override
        public void dismiss() {
          setReading(bean.getId());
        }
      });
    }
  }

  /**
   * Does nothing when logged out; the request is sent with type 2 and its answer is ignored by
   * responseSetReading.
   */
  private void setReading(long readId) {
    if (UserHelper.getInstance().isLogin()) {
      mSetReadingParams.setReadedId(readId);
      mSetReadingParams.setType(2);
      mPresenter.requestSetReading(mSetReadingParams
          , UserHelper.getInstance().getUser().getGuid());
    }
  }

  @Override
  public void responseSetReading(ResultBean resultBean) {

  }

  /**
   * Returns true only when it closed an open drawer, so a caller can tell that the action was
   * consumed.
   */
  public boolean closeDrawerWhenOpen() {
    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
      mDrawerLayout.closeDrawer(Gravity.LEFT);
      return true;
    }
    return false;
  }

  @Override
  public void start(Object object) {

  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause under the same page name.
    MobclickAgent.onPageStart("主页"); // 统计页面
  }

  @Override
  protected void onResumeFromBackground() {
    TLog.e(TAG, "onResumeFromBackground");
    // A return from the background re-checks announcements and unread notifications.
    refreshAnnouncement();
    refreshUnreadCount();
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("主页");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Registered in onEnterAnimationEnd; a home screen that is gone gets no more events.
    EventBus.getDefault().unregister(this);
  }
}
