/*
 * Shows each string of a list as one row, rendering it as HTML next to its one-based row number.
 */
package com.drasatro.moice.feature.debug;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.R;

import java.util.List;

public class DebugPanelRVAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public DebugPanelRVAdapter(List<String> data) {
        super(R.layout.item_debug_tv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Adds one to the zero-based adapter position, so the first row reads 1.
        helper.setText(R.id.tv, Html.fromHtml(item))
                .setText(R.id.tv_line, String.valueOf(helper.getAdapterPosition() + 1));
}
}
