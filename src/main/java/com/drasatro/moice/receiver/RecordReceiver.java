/*
 * Turns notification button broadcasts into app events. Each recognised action string except the
 * one that opens the app is posted to the default EventBus as a ClickNotificationEvent, and that
 * remaining action starts MainActivity. Taps that NoDoubleClickUtils reports as repeats are
 * dropped before any dispatch.
 */
package com.drasatro.moice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasatro.moice.MainActivity;
import com.drasatro.moice.event.ClickNotificationEvent;
import com.drasatro.moice.utils.NoDoubleClickUtils;
import com.drasatro.moice.utils.TLog;

import org.greenrobot.eventbus.EventBus;

public class RecordReceiver extends BroadcastReceiver {
    private static final String TAG = RecordReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        TLog.e(TAG, "收到广播:" + intent.getAction());
        // The check runs before the switch, so a rejected repeat also skips opening the main
        // screen, while the log line above still records it.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        // Switching on a String throws NullPointerException when the intent has no action; unknown
        // actions match no case and do nothing.
        switch (intent.getAction()) {
            case "action_sign":
                EventBus.getDefault().post(new ClickNotificationEvent(ClickNotificationEvent.SIGN));
                break;
            case "action_play_or_pause":
                EventBus.getDefault().post(new ClickNotificationEvent(ClickNotificationEvent.PLAY_OR_PAUSE));
                break;
            case "action_save":
                EventBus.getDefault().post(new ClickNotificationEvent(ClickNotificationEvent.SAVE));
                break;
            case "action_go_app":
                Intent mainIntent = new Intent(context, MainActivity.class);
                // A receiver's context is not an activity, so starting an activity from it
                // requires a new task.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
                break;
        }
    }
}
