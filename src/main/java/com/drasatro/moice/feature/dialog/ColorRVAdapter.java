/*
 * Lists a fixed set of colour swatches, each drawn by tinting an image with its colour. It keeps
 * the chosen colour as a string and marks the matching swatch's frame as selected.
 */
package com.drasatro.moice.feature.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasatro.moice.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 8 folder colours, as hex without '#' the way Category.colorHex stores them. The selected
 * one is drawn on a ring.
 */
public class ColorRVAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String mSelectedColor;

    public ColorRVAdapter() {
        super(R.layout.item_color, new ArrayList<>(Arrays.asList(
                "E53935", "FB8C00", "FDD835", "43A047", "00ACC1", "3A7BD5", "8E24AA", "6D4C41")));
    }

    /**
     * Rebinds every row so the old ring clears and the new one appears.
     */
    public void setSelectedColor(String color) {
        mSelectedColor = color;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The comparison ignores case, so a stored "e53935" still selects "E53935"; a null
        // selection matches no swatch.
        helper.getView(R.id.fl_color).setSelected(item.equalsIgnoreCase(mSelectedColor));
        ImageView ivColor = helper.getView(R.id.iv_color);
        // The '#' is added back here because Color.parseColor needs it.
        ivColor.setImageTintList(ColorStateList.valueOf(Color.parseColor("#" + item)));
    }
}
