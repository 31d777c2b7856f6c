/*
 * Small view helpers for dip-to-pixel conversion and for the status bar and display heights from
 * resources, plus delayed work posted to a handler bound to the main looper, so it runs on the
 * main thread whatever thread calls it.
 */
package com.drasatro.moice.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

public class UI {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static int dipToPx(Context context, float dip) {
        // The cast truncates, e.g. 1.5dip at density 1.5 is 2.25 and gives 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Runs on the main thread after the delay.
     */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
