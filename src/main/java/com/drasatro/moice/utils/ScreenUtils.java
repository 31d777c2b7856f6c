/*
 * Reads the default display's full pixel height through the application context's WindowManager;
 * getRealSize also counts the area the system bars cover.
 */
package com.drasatro.moice.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.drasatro.moice.App;

public class ScreenUtils {

    /**
     * The whole display's height in pixels, system bars included.
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
