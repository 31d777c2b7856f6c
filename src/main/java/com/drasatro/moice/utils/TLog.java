package com.drasatro.moice.utils;

import android.util.Log;

import com.drasatro.moice.common.Common;
import com.drasatro.moice.event.DebugEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * App log. With the debug panel on (Common.isDebug()), lines tagged "sync" or "net" also go to it
 * as a DebugEvent.
 */
public class TLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        toPanel(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        toPanel(tag, msg);
    }

    private static void toPanel(String tag, String msg) {
        if (Common.isDebug() && ("sync".equals(tag) || "net".equals(tag))) {
            EventBus.getDefault().post(new DebugEvent(tag, msg));
        }
    }
}
