/*
 * Rejects taps that come within 500 ms of the last accepted one, through static state shared by
 * all callers.
 */
package com.drasatro.moice.utils;

public class NoDoubleClickUtils {

    private static long lastClickTime;
    private static final int SPACE_TIME = 500;

    /**
     * Only accepted taps move lastClickTime. Taps at 0, 300 and 600 ms give false, true, false.
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isNewClick = currentTime - lastClickTime > SPACE_TIME;
        if (isNewClick) {
            lastClickTime = currentTime;
        }
        return !isNewClick;
    }
}
