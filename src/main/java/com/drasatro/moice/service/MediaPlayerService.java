/*
 * Holds the shared MoicePlayer setup inside a foreground service. onCreate runs once per service
 * instance, so the player is initialised again only if the service is recreated. START_STICKY lets
 * the system restart the service after its process is killed.
 */
package com.drasatro.moice.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.drasatro.moice.player.MoicePlayer;

/**
 * A started service that is never bound. Creating it initialises MoicePlayer with this service as
 * context and puts the service in the foreground.
 */
public class MediaPlayerService extends Service {


    private void startNotification() {
        // The builder posts to the channel id "player"; on Android 8 and later that channel has to
        // exist before the notification is shown.
        Notification notification = new NotificationCompat.Builder(this ,"player")
                .setSmallIcon(getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle("Moice正在后台运行")
                .setAutoCancel(true)
                .setFullScreenIntent(null, true)
                .build();
        // startForeground needs a non-zero id; 112 is the id under which this notification is
        // posted and updated.
        startForeground(112, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MoicePlayer.getInstance().init(this);
        startNotification();
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
