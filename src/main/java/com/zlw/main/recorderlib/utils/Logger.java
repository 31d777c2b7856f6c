package com.zlw.main.recorderlib.utils;

import android.util.Log;

/**
 * The recorder's log, on when RecordManager.init is given showLog.
 */
public class Logger {
    public static boolean IsDebug = false;

    public static void e(String tag, String format, Object... args) {
        if (IsDebug) {
            Log.e(tag, String.format(format, args));
        }
    }
}
