package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Stand-in for Fragmentation's SwipeBackFragment (not served here). There is no swipe-to-go-back
 * gesture: the view is used as it is.
 */
public class SwipeBackFragment extends SupportFragment {

    protected View attachToSwipeBack(View view) {
        return view;
    }
}
