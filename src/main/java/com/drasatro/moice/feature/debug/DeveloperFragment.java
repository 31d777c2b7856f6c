/*
 * Runs the developer-options screen. It binds its views, sets the float-window switch to match the
 * current permission, and turns switch changes into FloatWindowEvent posts on EventBus, asking for
 * the permission before the window is shown. Leaving developer mode clears the stored flag, posts
 * DeveloperEvent and closes the screen, while onResume and onPause report the page to analytics.
 */
package com.drasatro.moice.feature.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.event.DeveloperEvent;
import com.drasatro.moice.event.FloatWindowEvent;
import com.drasatro.moice.manager.PermissionManager;
import com.drasatro.moice.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class DeveloperFragment extends BaseFragment {
    private static final String TAG = "DeveloperFragment";
    @BindView(R.id.toolbar)
    View mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.switch_float_window)
    Switch mSwFlatWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then passed to attachToSwipeBack, whose result becomes the
        // fragment's root view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_developer, null);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initStateBar, initData and initListener all use the
        // bound fields.
        ButterKnife.bind(this, view);
        initStateBar(mToolbar);
        initData();
        initListener();
    }

    private void initData() {
        mTvTitle.setText("开发者模式");
        // The switch reflects the permission as it stands now, not a stored preference.
        mSwFlatWindow.setChecked(PermissionManager.hasFloatWindowPermission(_mActivity));
    }

    private void initListener() {
        mSwFlatWindow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switched off, the float window only hides; the permission is asked for on.
                if (!isChecked) {
                    EventBus.getDefault().post(new FloatWindowEvent(false));
                    return;
                }
                PermissionManager.requestFloatWindowPermission(_mActivity, new PermissionManager.OnCallbackPermissionListener() {
                    @Override
                    public void onGranted() {
                        // Set in the callback so the switch matches the outcome; checking a switch
                        // that is already checked fires no new change.
                        mSwFlatWindow.setChecked(true);
                        EventBus.getDefault().post(new FloatWindowEvent(true));
                    }

                    @Override
                    public void onDenied() {
                        // A denial turns the switch back off so it matches the missing permission.
                        mSwFlatWindow.setChecked(false);
                        EventBus.getDefault().post(new FloatWindowEvent(false));
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.iv_back, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_exit:
                // Stores the developer_model flag as false, then posts DeveloperEvent and leaves
                // the screen.
                SPUtils.put(_mActivity, "developer_model", false);
                EventBus.getDefault().post(new DeveloperEvent());
                pop();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visit to the page is timed under the same
        // name.
        MobclickAgent.onPageStart("开发者选项页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("开发者选项页");
    }
}
