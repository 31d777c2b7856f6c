package com.drasatro.moice.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

/**
 * DrawerLayout that declares mLeftDragger itself: MainFragment finds it with getDeclaredField on
 * this class and widens its mEdgeSize. It holds the same ViewDragHelper that DrawerLayout drags the
 * left drawer with, so the change takes effect.
 */
public class MyDrawLayout extends DrawerLayout {

    private ViewDragHelper mLeftDragger;

    public MyDrawLayout(Context context) {
        this(context, null);
    }

    public MyDrawLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyDrawLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            Field field = DrawerLayout.class.getDeclaredField("mLeftDragger");
            field.setAccessible(true);
            mLeftDragger = (ViewDragHelper) field.get(this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
