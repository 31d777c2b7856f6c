/*
 * Binds each Notification to an item_notification row showing title, content and formatted
 * creation date, plus an unread pointer.
 */
package com.drasatro.moice.feature.notification;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.R;
import com.drasatro.moice.data.model.Notification;
import com.drasatro.moice.utils.DateUtils;

public class NotificationRVAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {
    public NotificationRVAdapter() {
        super(R.layout.item_notification);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notification item) {
        // The pointer shows only while isReaded is 0; any other value, such as 1, hides it.
        helper.setText(R.id.tv_title, item.getTitle())
                .setVisible(R.id.view_pointer, item.getIsReaded() == 0)
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_date, DateUtils.eventFormat(item.getCreateDate()));

    }
}
