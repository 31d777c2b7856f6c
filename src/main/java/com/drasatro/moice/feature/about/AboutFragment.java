/*
 * Shows the about screen. onCreateView inflates the layout and wraps it for swipe-back, and
 * onViewCreated binds the views, sets up the status bar and writes a fixed version label. One
 * click handler pops back, opens the privacy policy or user terms in WebActivity, opens the filing
 * site in a browser with an in-app fallback, or handles taps on the version label. Analytics page
 * start and end are reported in onResume and onPause.
 */
package com.drasatro.moice.feature.about;

import android.content.Intent;
import android.net.Uri;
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
import com.drasatro.moice.common.Common;
import com.drasatro.moice.event.DeveloperEvent;
import com.drasatro.moice.feature.WebActivity;
import com.drasatro.moice.utils.SPUtils;
import com.drasatro.moice.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class AboutFragment extends BaseFragment {


    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the parent is null, the layout attributes of the root element are not applied at
        // inflation.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about, null);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initStateBar2 and initData read the bound mStatusBar
        // and mTvVersion.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initData();
    }

    private void initData() {
        mTvVersion.setText("v 1.3.5");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    int count = 8;

    /**
     * These five ids are exactly the ones the binding class wires to this method; a case added to
     * the switch without its id here never fires.
     */
    @OnClick({R.id.iv_back, R.id.tv_version, R.id.tv_1, R.id.tv_2, R.id.tv_recorder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_1:
                // Both document links reuse WebActivity with url and title extras; only the
                // address and the title text differ.
                Intent intent1 = new Intent(_mActivity, WebActivity.class);
                intent1.putExtra("url", "http://www.site.example/policy_moice.html");
                intent1.putExtra("title", "隐私政策");
                startActivity(intent1);
                break;
            case R.id.tv_2:
                Intent intent2 = new Intent(_mActivity, WebActivity.class);
                intent2.putExtra("url", "http://www.site.example/terms_moice.html");
                intent2.putExtra("title", "用户条款");
                startActivity(intent2);
                break;

            case R.id.tv_recorder:
                try{
                    // startActivity throws ActivityNotFoundException when no app handles
                    // ACTION_VIEW, so the catch shows the same address inside WebActivity instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://beian.miit.gov.cn"));
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                    WebActivity.show(_mActivity, "https://beian.miit.gov.cn","域名信息备案管理系统");
                }
                break;
            case R.id.tv_version:
                // A tap here only does something in developer mode, where it shows the entry hint;
                // outside that mode the handler returns at once.
                boolean isDevMode = Common.isDevMode();
                //先忽略开开者模式的事件
                if (!isDevMode) {
                    return;
                }
                if (isDevMode) {//已经是调试模式
                    ToastUtils.showToast(_mActivity, R.string.debug_hint_enter);
                } else {
                    count--;
                    if (count <= 5 && count > 0) {//倒计时 toast 发现窝狗
                        ToastUtils.showToast(_mActivity, String.format(_mActivity.getString(R.string.debug_count_down), String.valueOf(count)));
                    } else if (count <= 0) {//确认窝狗
                        //真正窝狗
                        ToastUtils.showToast(_mActivity, R.string.debug_hint_enter);
                        SPUtils.put(_mActivity, "developer_model", true);
                        EventBus.getDefault().post(new DeveloperEvent());
                    }
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so analytics can pair the start with its
        // end.
        MobclickAgent.onPageStart("关于页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于页");

    }
}
