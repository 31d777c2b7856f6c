/*
 * Creates the app's notification channels and builds the recording and playback notifications,
 * which open MainActivity when tapped. On API level O and above the builders name a channel id, so
 * initNotification has to run before anything is posted; below that level channels are skipped and
 * NotificationCompat builds without them. getRecordNotify returns its notification to the caller,
 * while sendPlayerNotify posts its own.
 */
package com.drasatro.moice.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.drasatro.moice.App;
import com.drasatro.moice.MainActivity;
import com.drasatro.moice.R;

public class NotificationHelper {

    /**
     * Public notification ids. Posting again with the same id replaces the notification already
     * shown instead of adding another one.
     */
    public static final int ID_RECORD = 23;
    public static final int ID_PLAYER = 24;
    public static final int ID_DOWNLOAD = 25;
    /**
     * Channel ids. Each builder below is given one of these, and initNotification registers all
     * three.
     */
    private static final String CHANNEL_RECORD_ID = "record";
    private static final String CHANNEL_PLAYER_ID = "player";
    private static final String CHANNEL_DOWNLOAD_ID = "download";
    private static final String TAG = NotificationHelper.class.getSimpleName();

    private static String soundedTime = "";

    public static void initNotification() {
        // Channels only exist from API level O, so older devices return here with nothing to
        // create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        createNotificationChannel(CHANNEL_RECORD_ID, "录音", NotificationManager.IMPORTANCE_HIGH);
        createNotificationChannel(CHANNEL_PLAYER_ID, "播放", NotificationManager.IMPORTANCE_HIGH);
        createNotificationChannel(CHANNEL_DOWNLOAD_ID, "下载", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Clearing the sound on the channel means notifications posted to it play none. Creating a
     * channel again with an existing id does not add a duplicate.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Builds the recording notification but does not post it; the caller decides how to show it.
     */
    public static Notification getRecordNotify(Context context){
        Notification notification;
        Intent intent = new Intent(context, MainActivity.class);
        String title = context.getString(R.string.app_name);
        String content = "正在录音";
        // The platform Notification.Builder with a channel id needs API level O, so older devices
        // take the NotificationCompat path instead. Both paths stamp the current time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = getChannelNotification(CHANNEL_RECORD_ID,
                            title, content, R.mipmap.ic_launcher, intent)
                    .setWhen(System.currentTimeMillis())
                    .build();
        } else {
            notification = getNotification_25(CHANNEL_RECORD_ID,
                            title, content, R.mipmap.ic_launcher, intent)
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        return  notification;
    }

    public static void sendPlayerNotify(Context context) {
        Notification notification;
        Intent intent = new Intent(context, MainActivity.class);
        String title = context.getString(R.string.app_name);
        String content = "正在播放";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = getChannelNotification(CHANNEL_PLAYER_ID,
                            title, content, R.mipmap.ic_launcher, intent)
                    .setWhen(System.currentTimeMillis())
                    .build();
        } else {
            notification = getNotification_25(CHANNEL_PLAYER_ID,
                            title, content, R.mipmap.ic_launcher, intent)
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        // 显示播放状态并让它浮动在状态栏
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under ID_PLAYER means repeated calls update one playback notification rather
        // than stacking new ones.
        notificationManager.notify(ID_PLAYER, notification);
    }
    public static void sendDownloadNotify(Context context) {
    }

    public static Notification.Builder getChannelNotification(String channleId, String title, String content,
                                                              int iconRes, Intent intent) {
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent
        // before a new one is created. Auto-cancel removes the notification once it is tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getContext(), 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return new Notification.Builder(App.getContext(), channleId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconRes)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }


    /**
     * Sets the same fields as getChannelNotification but through NotificationCompat, which ignores
     * the channel id below API level O.
     */
    public static NotificationCompat.Builder getNotification_25(String channleId, String title, String content, int iconRes, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getContext(), 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return new NotificationCompat.Builder(App.getContext(), channleId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(iconRes)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

}
