/*
 * Help-center list screen wrapped for swipe-back. When the view is created, it installs an empty
 * adapter and then either asks the presenter for entries or, with no network, shows the error
 * layout; tapping that layout retries. A successful response hides the error layout and replaces
 * the adapter data. Tapping an entry opens WebActivity at that entry's answer URL.
 */
package com.drasatro.moice.feature.helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.data.model.HelperBean;
import com.drasatro.moice.feature.WebActivity;
import com.drasatro.moice.utils.NetUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HelperFragment extends BaseFragment<HelperContract.Presenter> implements HelperContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;
    @BindView(R.id.status_bar)
    View mStatusBar;

    /**
     * Created in initData before initListener runs, because the click listener is attached to it.
     */
    private HelperRVAdapter mAdapter;

    @Override
    protected HelperContract.Presenter createPresenter() {
        return new HelperPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_helper, null);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initData();
        initListener();

        MobclickAgent.onEvent(_mActivity, "help_open_count");
    }

    private void initData() {
        mAdapter = new HelperRVAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The adapter is set before this check, so the list is ready when a response arrives. When
        // offline, no request is made until the user taps the error layout.
        if (NetUtils.hasNet(_mActivity)) {
            mPresenter.requestHelper();
        } else {
            mLlError.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HelperBean item = mAdapter.getItem(position);
                Intent intent = new Intent(_mActivity, WebActivity.class);
                intent.putExtra("url", item.getAnswerUrl());
                intent.putExtra("title", "帮助中心");
                startActivity(intent);

                // The analytics value is capped at six characters: a 10-character question sends
                // its first 6, while a 4-character one is sent whole.
                int length = item.getQuestion().length();
                MobclickAgent.onEvent(_mActivity, "help_question_count", length > 6 ? item.getQuestion().substring(0, 6) : item.getQuestion());
            }
        });
    }

    @Override
    public void responseHelper(List<HelperBean> list) {
        // Hidden here so that a successful retry started from the error layout clears the error
        // once data arrives.
        mLlError.setVisibility(View.GONE);
        mAdapter.setNewData(list);
    }

    @OnClick({R.id.iv_back, R.id.ll_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.ll_error:
                mPresenter.requestHelper();
                break;
        }
    }
}
