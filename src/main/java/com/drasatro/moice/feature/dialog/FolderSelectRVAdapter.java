/*
 * Shows folders as a list of Category rows under a fixed header view for "no folder".
 * setSelectedItem stores the chosen folder, updates the header's highlight directly and redraws
 * the rows, which compare themselves to that choice in convert. A tap on the header goes to a
 * separate listener, since the header is not one of the list's items.
 */
package com.drasatro.moice.feature.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.App;
import com.drasatro.moice.R;
import com.drasatro.moice.data.model.Category;
import com.drasatro.moice.utils.DrawableUtils;

/**
 * The folders a voice can be moved into, under a fixed "未分类" header that stands for no folder.
 * The voice's current folder (the header when it has none) is highlighted.
 */
public class FolderSelectRVAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    /**
     * Inflated once, with the application context and no parent, and reused as the header for the
     * adapter's whole life.
     */
    private final View vUnfiled = LayoutInflater.from(App.getContext()).inflate(R.layout.item_folder, null, false);
    private Category mSelectedItem;
    private OnItemHeaderClickListener mOnItemHeaderClickListener;

    public FolderSelectRVAdapter() {
        super(R.layout.item_folder);
        ImageView ivUnfiled = vUnfiled.findViewById(R.id.iv_folder);
        ivUnfiled.setImageResource(R.mipmap.ic_unclassified);
        TextView tvUnfiled = vUnfiled.findViewById(R.id.tv_folder);
        tvUnfiled.setText("未分类");
        vUnfiled.findViewById(R.id.tv_count).setVisibility(View.GONE);
        vUnfiled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is ignored until a listener has been set.
                if (mOnItemHeaderClickListener != null) mOnItemHeaderClickListener.onItemHeaderClick();
            }
        });
        addHeaderView(vUnfiled);
        // Starts with nothing chosen, so the header is highlighted.
        setSelectedItem(null);
    }

    /**
     * Null highlights the "未分类" header.
     */
    public void setSelectedItem(Category item) {
        mSelectedItem = item;
        // The header is not a list item, so its highlight is set here directly;
        // notifyDataSetChanged then redraws the rows against the new choice.
        select(vUnfiled, vUnfiled.findViewById(R.id.tv_folder), item == null);
        notifyDataSetChanged();
    }

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener listener) {
        mOnItemHeaderClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.tv_folder, item.getName())
                .setGone(R.id.tv_count, false);
        // Uses Category.equals against the stored choice; when that choice is null, no row matches
        // and only the header stays highlighted.
        select(helper.getView(R.id.cl_container), helper.getView(R.id.tv_folder), item.equals(mSelectedItem));
        ImageView ivFolder = helper.getView(R.id.iv_folder);
        // colorHex is stored without '#', so it is added back before parsing, as in
        // ColorRVAdapter.
        DrawableUtils.setTint(ivFolder.getDrawable(), Color.parseColor("#" + item.getColorHex()), false);
    }

    /**
     * Marks the row as selected and sets the name in bold when it is chosen, or normal weight
     * otherwise.
     */
    private void select(View row, TextView name, boolean selected) {
        row.setSelected(selected);
        name.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public interface OnItemHeaderClickListener {
        void onItemHeaderClick();
    }
}
