/*
 * Lists folder categories in a RecyclerView beneath three fixed header rows: all files, favourites
 * and unfiled, in that order. At most one row looks selected at a time, marked by the view's
 * selected state and bold text. That row is either a header, tracked only through its views, or
 * the category held in mSelectedItem and highlighted in convert. Header clicks and resetSelected
 * pass the header's index, 0, 1 or 2, to the listener. Edit mode removes the headers and swaps
 * each category's count for a delete icon. The headers' counts are written straight into their
 * text views by the set…Count methods.
 */
package com.drasatro.moice.feature.main;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

public class FolderRVAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    /**
     * Inflated with no parent, like the other two headers, and the same instance is re-added
     * whenever the headers come back after edit mode.
     */
    private View vAll = LayoutInflater.from(App.getContext()).inflate(R.layout.item_folder, null, false);
    private final TextView tvAllFolderName;
    private final TextView tvAllFolderCount;

    private View vUnfiled;
    private final TextView tvUnfiledFolderName;
    private final TextView tvUnfiledFolderCount;

    private View vCollection;
    private final TextView tvCollectionFolderName;
    private final TextView tvCollectionFolderCount;

    /**
     * The highlighted category, or null while a header is selected; convert matches rows to it
     * with equals.
     */
    private Category mSelectedItem;
    /**
     * When true, the headers are removed and each row shows a delete icon instead of its count.
     */
    private boolean isEditModel;

    public FolderRVAdapter() {
        super(R.layout.item_folder);

        // 所有文件
        ImageView ivAllFolder = vAll.findViewById(R.id.iv_folder);
        ivAllFolder.setImageResource(R.mipmap.ic_file);
        tvAllFolderName = vAll.findViewById(R.id.tv_folder);
        tvAllFolderCount = vAll.findViewById(R.id.tv_count);
        tvAllFolderName.setText("所有文件");

        // 收藏文件
        vCollection = LayoutInflater.from(App.getContext()).inflate(R.layout.item_folder, null, false);
        ImageView ivFavoriteFolder = vCollection.findViewById(R.id.iv_folder);
        ivFavoriteFolder.setImageResource(R.mipmap.ic_favorite);
        tvCollectionFolderName = vCollection.findViewById(R.id.tv_folder);
        tvCollectionFolderCount = vCollection.findViewById(R.id.tv_count);
        tvCollectionFolderName.setText("我的收藏");

        // 未分类文件
        vUnfiled = LayoutInflater.from(App.getContext()).inflate(R.layout.item_folder, null, false);
        ImageView ivUnfiledFolder = vUnfiled.findViewById(R.id.iv_folder);
        ivUnfiledFolder.setImageResource(R.mipmap.ic_unclassified);
        tvUnfiledFolderName = vUnfiled.findViewById(R.id.tv_folder);
        tvUnfiledFolderCount = vUnfiled.findViewById(R.id.tv_count);
        tvUnfiledFolderName.setText("未分类");

        // 添加头部View
        addHeaderView(vAll);
        addHeaderView(vCollection);
        addHeaderView(vUnfiled);

        // The all-files header starts selected, which is the same state resetSelected restores.
        vAll.setSelected(true);
        tvAllFolderName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tvAllFolderCount.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        // 注册点击事件
        vAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearSelected(true) also drops mSelectedItem and refreshes the list, so a
                // highlighted category row loses its bold text.
                clearSelected(true);
                vAll.setSelected(true);
                tvAllFolderName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvAllFolderCount.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                // Called without a null check, so a listener must be set before any header can be
                // clicked.
                mOnItemHeaderClickListener.onItemHeaderClick(0);
            }
        });
        vCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelected(true);
                vCollection.setSelected(true);
                tvCollectionFolderName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvCollectionFolderCount.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                mOnItemHeaderClickListener.onItemHeaderClick(1);
            }
        });
        vUnfiled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelected(true);
                vUnfiled.setSelected(true);
                tvUnfiledFolderName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                tvUnfiledFolderCount.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                mOnItemHeaderClickListener.onItemHeaderClick(2);
            }
        });
    }

    /**
     * Restores the starting state with all files selected and reports index 0, so it also needs
     * the listener to be set.
     */
    public void resetSelected() {
        clearSelected(true);
        vAll.setSelected(true);
        tvAllFolderName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tvAllFolderCount.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        mOnItemHeaderClickListener.onItemHeaderClick(0);
    }

    /**
     * notify is false only from setSelectedItem, which refreshes the list itself after storing the
     * new item, avoiding a second refresh.
     */
    private void clearSelected(boolean notify) {
        vAll.setSelected(false);
        vCollection.setSelected(false);
        vUnfiled.setSelected(false);
        mSelectedItem = null;
        tvAllFolderName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tvAllFolderCount.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tvCollectionFolderName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tvCollectionFolderCount.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tvUnfiledFolderName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tvUnfiledFolderCount.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        if (notify) notifyDataSetChanged();
    }

    /**
     * Leaving edit mode re-adds the same three header views in their original order, so their
     * counts and selection are kept.
     */
    public void switchEditModel() {
        isEditModel = !isEditModel;
        if (isEditModel) {
            removeAllHeaderView();
        } else {
            addHeaderView(vAll);
            addHeaderView(vCollection);
            addHeaderView(vUnfiled);
        }
        notifyDataSetChanged();
    }

    public boolean isEditModel() {
        return isEditModel;
    }

    /**
     * Clears every header's highlight; the chosen row is highlighted later in convert.
     */
    public void setSelectedItem(Category item) {
        clearSelected(false);
        mSelectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        // setGone(id, true) shows a view and false hides it, so in edit mode the delete icon shows
        // and the count is hidden, and the reverse otherwise. Clicks on the delete icon and on the
        // row container go to the base adapter's child click listener.
        helper.setGone(R.id.iv_delete, isEditModel)
                .setGone(R.id.tv_count, !isEditModel)
                .setText(R.id.tv_folder, item.getName())
                .setText(R.id.tv_count, String.valueOf(item.getVoiceCount()))
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.cl_container);

        TextView tvFolder = helper.getView(R.id.tv_folder);
        TextView tvCount = helper.getView(R.id.tv_count);
        View container = helper.getView(R.id.cl_container);
        // Both branches set every style, because row views are recycled and could otherwise keep
        // another row's bold text or selection.
        if (item.equals(mSelectedItem) && !isEditModel){
            container.setSelected(true);
            tvFolder.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tvCount.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            container.setSelected(false);
            tvFolder.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tvCount.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        final ImageView ivFolder = helper.getView(R.id.iv_folder);
        Drawable drawable = ivFolder.getDrawable();
        // The hex must lack the leading "#", so "3A7BD5" becomes "#3A7BD5". A value that is not a
        // valid colour makes parseColor throw.
        DrawableUtils.setTint(drawable, Color.parseColor("#" + item.getColorHex()), false);
    }

    /**
     * Writes straight into the header's text view, so no list refresh is needed.
     */
    public void setAllCount(long count) {
        tvAllFolderCount.setText(String.valueOf(count));
    }

    public void setUnfiledCount(long count) {
        tvUnfiledFolderCount.setText(String.valueOf(count));
    }

    public void setCollectionCount(long count) {
        tvCollectionFolderCount.setText(String.valueOf(count));
    }

    OnItemHeaderClickListener mOnItemHeaderClickListener;

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener onItemHeaderClickListener) {
        this.mOnItemHeaderClickListener = onItemHeaderClickListener;
    }

    public interface OnItemHeaderClickListener {
        /**
         * 头部点击事件回调
         * @param headerPosition
         * 0: 所有文件
         * 1: 收藏文件
         * 2: 未分类
         */
        void onItemHeaderClick(int headerPosition);
    }
}
