/*
 * Soft keyboard helpers that hide the keyboard for a view's window and report its height changes,
 * measured after each layout pass of the decor view as how much of the window's bottom is covered.
 */
package com.drasatro.moice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Calls the listener with the keyboard's height (0 when it closes) each time it changes.
     */
    public static void registerSoftInputChangedListener(Activity activity, final OnSoftInputChangedListener listener) {
        final View decor = activity.getWindow().getDecorView();
        // One-element array so the anonymous listener can update the last height it saw; it starts
        // at the current height, so a keyboard that is already open is not reported.
        final int[] last = {softInputHeight(decor)};
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = softInputHeight(decor);
                // Layout passes happen far more often than keyboard changes, so the listener fires
                // only when the height differs from the last one.
                if (height != last[0]) {
                    last[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    /**
     * The part of the window hidden at the bottom; no more than the system bars means no keyboard.
     */
    private static int softInputHeight(View decor) {
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int hidden = Math.abs(decor.getBottom() - rect.bottom);
        // E.g. bars of 63 and 126 px give a threshold of 189: 189 hidden px reports 0, and 800
        // reports 800.
        return hidden <= BarUtils.getNavBarHeight() + BarUtils.getStatusBarHeight() ? 0 : hidden;
    }
}
