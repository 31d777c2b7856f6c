package com.drasatro.moice.utils;

public class NoDoubleClickUtils {

    private static long lastClickTime;
    private static final int SPACE_TIME = 500;

    public synchronized static boolean isDoubleClick() {
        boolean isClick2;
        long currentTime = System.currentTimeMillis();
        isClick2 = currentTime - lastClickTime > SPACE_TIME;
        if (isClick2) {
            lastClickTime = currentTime;
        }
        return !isClick2;
    }
}
