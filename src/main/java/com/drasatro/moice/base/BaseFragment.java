/*
 * Base fragment for MVP screens with swipe-back, following the same presenter, status-bar and
 * loading-dialog pattern as the activity base. Its own static IS_ACTIVE flag is recomputed in
 * onStop from whether the app process is still in the foreground. The next onResume after the flag
 * turns false calls the onResumeFromBackground hook when a user is logged in. pop hides the
 * keyboard and then delays the real pop, while start, error and complete from BaseContract.View
 * show and dismiss a lazily built CustomDialog.
 */
package com.drasatro.moice.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drasatro.moice.R;
import com.drasatro.moice.base.mvp.BaseContract;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.feature.dialog.CustomDialog;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.drasatro.moice.utils.TLog;
import com.drasatro.moice.utils.ToastUtils;
import com.drasatro.moice.utils.UI;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public abstract class BaseFragment<P extends BaseContract.Presenter> extends SwipeBackFragment implements BaseContract.View{

    private static final String TAG = "BaseFragment";
    public P mPresenter;
    private CustomDialog mLoadingDialog;
    /**
     * Separate from BaseActivity.IS_ACTIVE; static, so one value serves all fragments.
     */
    public static boolean IS_ACTIVE; // 是否处于活动状态

    @Override
    public void start(ISupportFragment toFragment) {
        super.start(toFragment, SINGLETASK);
    }


    public  void initStateBar(View view) {

        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {

            view.setPadding(view.getPaddingLeft()
                    , view.getPaddingTop() + UI.getStatusHeight(_mActivity)
                    , view.getPaddingRight()
                    , view.getPaddingBottom());
        }

    }

    /**
     * Instead of padding, makes the view itself exactly as tall as the status bar, as a spacer;
     * the view must already have layout params, since they are read and changed in place.
     */
    public  void initStateBar2(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 高度设为状态栏高度
        layoutParams.height = UI.getStatusHeight(getContext());
        view.setLayoutParams(layoutParams);

    }

    @Override
    public void onResume() {
        super.onResume();
        if(!IS_ACTIVE) {
            IS_ACTIVE = true;
            if(UserHelper.getInstance().isLogin()) {
                onResumeFromBackground();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Moving between screens inside the app keeps the flag true; only when the app has left
        // the foreground does it become false, so the next onResume counts as a return from the
        // background.
        IS_ACTIVE = isOnForeground();
    }

    protected boolean isOnForeground() {
        // Looks for a running process whose name equals this app's package name and whose
        // importance is IMPORTANCE_FOREGROUND; getActivity is used, so the fragment must still be
        // attached.
        ActivityManager activityManager = (ActivityManager) getActivity().
                getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getActivity().getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty by default; subclasses override it to refresh state after the app comes back.
     */
    protected void onResumeFromBackground() {}

    protected void showLoadingDialog() {
        if(mLoadingDialog == null) {
            initLoadingDialog();
        }
        mLoadingDialog.show();
    }


    private void initLoadingDialog() {
        // A non-cancelable loading layout that dims the screen behind it by 0.2.
        mLoadingDialog = new CustomDialog(getContext())
                .setLayoutId(R.layout.dialog_loading)
                .setCancelable(false)
                .setDimAmount(0.2F);
    }

    protected void dismissLoadingDialog() {
        if(mLoadingDialog == null) return;
        mLoadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void pop() {
        // The keyboard is hidden from the currently focused view, and the actual pop runs 200 ms
        // later.
        QMUIKeyboardHelper.hideKeyboard(_mActivity.getCurrentFocus());
        UI.runDelayed(new Runnable() {
            @Override
            public void run() {
                // BaseFragment.super is required here, because a plain pop() would call this
                // override again and loop.
                BaseFragment.super.pop();
            }
        }, 200);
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
        // Logs the message, shows it as a toast on the host activity, then closes any loading
        // dialog.
        TLog.e(TAG,"error:"+msg);
        ToastUtils.showToast(_mActivity, msg);
        dismissLoadingDialog();
    }

    @Override
    public void complete(Object o) {
        dismissLoadingDialog();
    }
}
