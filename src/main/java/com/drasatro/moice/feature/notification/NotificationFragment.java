/*
 * Shows the logged-in user's notifications in a RecyclerView, with a placeholder when the list is
 * empty. Once the views are bound, the list is fetched through the presenter. A non-empty result
 * triggers a set-reading request, and its success posts a NotificationEvent on the default
 * EventBus. A long press asks for confirmation and deletes the notice, then the list is fetched
 * again. A tap hands the notification's type, url and title to AnnouncementUtils.action, and the
 * back button pops the fragment unless NoDoubleClickUtils reports a double click.
 */
package com.drasatro.moice.feature.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drasatro.moice.R;
import com.drasatro.moice.base.BaseFragment;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.data.model.Notification;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.params.DeleteNoticeParams;
import com.drasatro.moice.data.params.SetReadingParams;
import com.drasatro.moice.event.NotificationEvent;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.utils.AnnouncementUtils;
import com.drasatro.moice.utils.NoDoubleClickUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 通知消息
 */
public class NotificationFragment extends BaseFragment<NotificationContract.Presenter> implements NotificationContract.View {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private NotificationRVAdapter mAdapter;
    /**
     * This single params object is created in the constructor and reused for every set-reading
     * request, so each list response overwrites its id and type.
     */
    private SetReadingParams mSetReadingParams;

    @Override
    protected NotificationContract.Presenter createPresenter() {
        return new NotificationPresenter(this);
    }

    public NotificationFragment() {
        mSetReadingParams = new SetReadingParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent and then wrapped by attachToSwipeBack, which
        // returns the view the fragment uses.
        return attachToSwipeBack(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notification, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because initData uses mRecyclerView, and initData must run
        // before initListener because it creates mAdapter.
        ButterKnife.bind(this, view);
        initStateBar2(mStatusBar);
        initData();
        initListener();
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NotificationRVAdapter();
        mRecyclerView.setAdapter(mAdapter);
        refreshNotification();
    }

    private void refreshNotification() {
        // When no user is logged in, nothing is requested, so neither the list nor the placeholder
        // changes.
        if (UserHelper.getInstance().isLogin()) {
            mPresenter.requestNotification(UserHelper.getInstance().getUser().getGuid());
        }
    }

    private void initListener() {
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position is captured when the long press happens, and the item at that
                // position is read only when the user confirms.
                DialogManager.showMessageDialog(_mActivity, "确认删除该通知消息吗？", "取消", "确认删除", new DialogManager.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        DeleteNoticeParams deleteNoticeParams = new DeleteNoticeParams();
                        deleteNoticeParams.setNotificationId(mAdapter.getItem(position).getId());
                        // The adapter is not changed here; the row disappears only when the delete
                        // succeeds and the list is fetched again.
                        mPresenter.requestDeleteNotice(deleteNoticeParams, UserHelper.getInstance().getUser().getGuid());
                    }
                });
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Notification notification = mAdapter.getItem(position);
                // The notification's type, url and title go to AnnouncementUtils.action together
                // with the fixed value 8.
                AnnouncementUtils.action(_mActivity, 8, notification.getType(), notification.getUrl(), notification.getTitle());
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void responseNotification(List<Notification> notificationList) {
        // An empty result empties the list and shows the placeholder. Otherwise the list is
        // replaced and the first notification's id is sent as read with type 1.
        if (notificationList.size() == 0) {
            mAdapter.setNewData(notificationList);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mAdapter.setNewData(notificationList);
            if (notificationList.size() > 0) {
                Notification notification = notificationList.get(0);
                mSetReadingParams.setReadedId(notification.getId());
                mSetReadingParams.setType(1);
                mPresenter.requestSetReading(mSetReadingParams, UserHelper.getInstance().getUser().getGuid());
            }
        }
    }

    @Override
    public void responseSetReading(ResultBean resultBean) {
        // The presenter calls this only when the server returns status 1, so the event is posted
        // only after a successful set-reading request.
        EventBus.getDefault().post(new NotificationEvent());
    }

    @Override
    public void responseDeleteSuccess(ResultBean resultBean) {
        // A successful delete re-fetches the whole list, and a non-empty new list sends another
        // set-reading request for its first item.
        refreshNotification();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // A click that NoDoubleClickUtils reports as a double click is ignored, so a quick repeat
        // cannot pop the fragment twice.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        pop();
    }
}
