/*
 * Base activity for MVP screens. In onCreate it builds the presenter through an overridable
 * factory and makes the status bar transparent, and it reports resume and pause to MobclickAgent
 * analytics. On an onResume while the static IS_ACTIVE flag is false, a logged-in user triggers a
 * user-info request event, a sync and possibly the privacy-password page. The BaseContract.View
 * callbacks start, error and complete share one lazily created ProgressDialog: a presenter shows
 * it when work begins and hides it on completion or error.
 */
package com.drasatro.moice.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drasatro.moice.App;
import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.User;
import com.drasatro.moice.event.RequestUserInfo;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.feature.privacy.PrivacyPwdFragment;
import com.drasatro.moice.manager.SyncManager;
import com.drasatro.moice.utils.BarUtils;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.ToastUtils;
import com.drasatro.moice.utils.UI;
import com.umeng.analytics.MobclickAgent;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity<P extends BaseContract.Presenter> extends SupportActivity implements BaseContract.View {

    private static final String TAG = "BaseActivity";
    public P mPresenter;
    /**
     * Static, so shared by every activity built on this class; onResume only ever sets it to true,
     * so the login checks there run again only after something outside this class resets it to
     * false.
     */
    public static boolean IS_ACTIVE; // 是否处于活动状态
    private ProgressDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so a subclass factory can use the activity; the default
        // factory returns null, leaving mPresenter null unless a subclass overrides it or calls
        // setPresenter.
        mPresenter = createPresenter();
        TLog.e("ReocrdLife","onCreate\t"+ App.APP_STATUS);
        // Logs the previous App.APP_STATUS before overwriting it with 1.
        App.APP_STATUS = 1;

        initStateBar();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // Every plain start from this activity uses SINGLETASK launch mode in the Fragmentation
        // stack.
        super.start(toFragment, ISupportFragment.SINGLETASK);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }



    protected void hideBottomUIMenu() {
        //隐藏虚拟按键
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 19) { // lower api
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = decorView.getWindowSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向(和安卓4.x动画相同)
        return new DefaultHorizontalAnimator();
    }

    private void initStateBar() {
        BarUtils.transparentStatusBar(this);

    }


    public  void initStateBar(View view) {
        // Pushes content below the transparent status bar by adding its height to the existing top
        // padding, e.g. 8 px padding plus a 24 px status bar gives 32 px; calling this twice on
        // one view adds the height twice.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            view.setPadding(view.getPaddingLeft()
                    , view.getPaddingTop() + UI.getStatusHeight(this)
                    , view.getPaddingRight()
                    , view.getPaddingBottom());
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(!IS_ACTIVE) {
            IS_ACTIVE = true;
            if(UserHelper.getInstance().isLogin()) {
                User user = UserHelper.getInstance().getUser();
                EventBus.getDefault().post(new RequestUserInfo());
                SyncManager.getInstance().sync(); // 检查同步信息
                // 如果设置了隐私密码，弹出密码页
                if(!TextUtils.isEmpty(user.getPrivacyPwd()) && !PrivacyPwdFragment.isFromWelcome) {
                    DialogManager.dismissAll();
                    extraTransaction().startDontHideSelf(PrivacyPwdFragment.newInstance(false), ISupportFragment.SINGLETOP);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    protected void showLoadingDialog() {
        // The dialog is created once and reused by both overloads.
        if(mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.show();
    }

    protected void showLoadingDialog(String msg) {
        if(mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        // Because the instance is reused, this non-cancelable setting and the message also stay in
        // effect for later calls to the no-argument overload.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }


    protected void dismissLoadingDialog() {
        // Does nothing if no loading dialog has been created yet.
        if(mLoadingDialog == null) return;
        mLoadingDialog.dismiss();
    }

    protected P createPresenter() {
        return null;
    }


    public P getPresenter() {
        return mPresenter;
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void start(Object o) {
        showLoadingDialog();
    }

    @Override
    public void error(String msg) {
        ToastUtils.showToast(App.getContext(), msg);
        dismissLoadingDialog();
    }

    @Override
    public void complete(Object o) {
        dismissLoadingDialog();
    }
}
