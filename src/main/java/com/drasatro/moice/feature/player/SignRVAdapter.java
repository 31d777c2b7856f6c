/*
 * Fills each item_sign row with one Sign: its time is formatted as a date string and its content
 * is shown as plain text.
 */
package com.drasatro.moice.feature.player;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.R;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.utils.DateUtils;

public class SignRVAdapter extends BaseQuickAdapter<Sign, BaseViewHolder> {
    public SignRVAdapter() {
        super(R.layout.item_sign);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sign item) {
        // The sign time is multiplied by 1000 before millisFormat, so a value of 90 is formatted
        // as 90000 milliseconds.
        helper.setText(R.id.tv_time, DateUtils.millisFormat(item.getSignTime() * 1000))
                .setText(R.id.tv_content, item.getSignContent());
    }
}
