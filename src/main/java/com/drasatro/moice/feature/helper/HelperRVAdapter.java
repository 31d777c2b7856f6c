/*
 * Binds each help entry to one item_helper row and shows only its question text; the fragment
 * reads the clicked entry back through getItem to open its answer.
 */
package com.drasatro.moice.feature.helper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.R;
import com.drasatro.moice.data.model.HelperBean;

public class HelperRVAdapter extends BaseQuickAdapter<HelperBean, BaseViewHolder> {
    public HelperRVAdapter() {
        super(R.layout.item_helper);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelperBean item) {
        helper.setText(R.id.tv_question, item.getQuestion());
    }
}
