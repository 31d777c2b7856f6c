/*
 * Window and system-bar helpers: one makes the status bar transparent with content laid out
 * beneath it, and the others read the bar heights from the platform's dimen resources or check
 * whether the navigation bar shows.
 */
package com.drasatro.moice.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BarUtils {

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void transparentStatusBar(Activity activity) {
        // setStatusBarColor exists only from Lollipop, so older versions keep their default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The translucent flag would lay its own tint over the bar, and
        // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed before the window paints the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The existing visibility flags are OR-ed in so they survive, and LAYOUT_FULLSCREEN places
        // content under the status bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    /**
     * True when the window shows the system's navigation bar background and has not hidden it.
     */
    public static boolean isNavBarVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int id = Resources.getSystem().getIdentifier("navigationBarBackground", "id", "android");
        View navBar = id == 0 ? null : decor.findViewById(id);
        return navBar != null && navBar.getVisibility() == View.VISIBLE
                && (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimen, and the height is then
        // reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
