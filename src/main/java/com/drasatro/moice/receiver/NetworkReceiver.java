/*
 * Answers each connectivity broadcast by reading the active network and posting a NetworkEvent to
 * the default EventBus, carrying true only when that network is connected.
 */
package com.drasatro.moice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drasatro.moice.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by MainActivity for CONNECTIVITY_ACTION: posts whether a network is connected now.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected, so the
        // event is still posted, with false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        EventBus.getDefault().post(new NetworkEvent(info != null && info.isConnected()));
    }
}
