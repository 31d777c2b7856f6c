/*
 * Caps how tall this RecyclerView may measure: a positive maximum height read from its layout
 * attributes replaces the incoming height spec with an AT_MOST spec of that size, so the list
 * wraps its items up to the cap and scrolls beyond it.
 */
package com.drasatro.moice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatro.moice.R;

/**
 * 有最大高度限制的 RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        // The one-argument constructor reads no attributes, so mMaxHeight stays 0 and no cap
        // applies.
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads the styleable's first attribute. Defaults to the current value, 0. Negative
        // results such as match_parent or wrap_content fail the positive check in onMeasure.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With mMaxHeight 600 the spec becomes AT_MOST 600 whatever the parent passed. With 0 the
        // parent's spec is used unchanged.
        int newHeightSpec = mMaxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, newHeightSpec);
    }

}
