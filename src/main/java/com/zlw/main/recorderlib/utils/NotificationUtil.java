/*
 * Shows and updates the foreground notification of a recording Service. startNotification builds a
 * custom RemoteViews layout, starts the service in the foreground and schedules a one-off refresh.
 * It then registers a state listener on the RecordHelper singleton that rewrites the layout's
 * status and pause/continue views and reposts the notification, and finally wires the sign,
 * play/pause and save buttons to broadcasts. All state is static: the layout, the cached
 * Notification, the refresh handler and an optional outside listener that sees each state change
 * first. cancel drops the cached notification, and release removes any pending refresh.
 */
package com.zlw.main.recorderlib.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zlw.main.recorderlib.R;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

public class NotificationUtil {
    private static final String TAG = NotificationUtil.class.getSimpleName();

    /**
     * 通知栏id
     */
    private static final int ID_RECORD = 111;
    private static final String CHANNEL_ID = "record";
    private static final int REQUEST_CODE_SIGN = 1;
    private static final int REQUEST_CODE_PLAY_OR_PAUSE = 2;
    private static final int REQUEST_CODE_SAVE = 3;
    private static final int REQUEST_CODE_GO_APP = 4;
    private static RecordHandler mHandler;
    private static Notification mNotification;
    private static RecordStateListener mRecordStateListener;

    /**
     * 通知栏自定义布局
     */
    static RemoteViews normalViews;

    public static void startNotification(final Service context) {
        // Nothing is shown while the recorder is stopped; every other state goes on to start the
        // foreground notification.
        if (RecordHelper.getInstance().getState() == RecordHelper.RecordState.STOP) {
            return;
        }
        Log.e(TAG, "startNotification:" + RecordHelper.getInstance().getState());
        // The layout must exist before buildNotification runs, because initNotification puts
        // normalViews into the notification.
        normalViews = new RemoteViews(context.getPackageName(), R.layout.notification_normal2);
        // startForeground gets the cached notification if one is left from an earlier call, and
        // that one may hold an older layout; initNotification below rebuilds it with the new
        // layout for later posts.
        context.startForeground(ID_RECORD, buildNotification(context));
        mHandler = new RecordHandler(context);
        // A single refresh after 1000 ms: handleMessage posts the notification once and schedules
        // no further message.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        initNotification(context);
        // Outside code receives state changes through setRecordStateListener in this class; this
        // listener forwards each change to it before updating the layout.
        RecordHelper.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Log.e(TAG, "onStateChange:" + state);
                if (mRecordStateListener != null) {
                    mRecordStateListener.onStateChange(state);
                }
                switch (state) {
                    case RECORDING:
                        normalViews.setTextViewText(R.id.tv_status, "正在录音...");
                        normalViews.setViewVisibility(R.id.iv_pause, View.VISIBLE);
                        normalViews.setViewVisibility(R.id.tv_continue, View.GONE);
                        send(context);
                        break;
                    // STOP is shown the same way as PAUSE, with the continue view in place of the
                    // pause icon.
                    case PAUSE:
                    case STOP:
                        normalViews.setTextViewText(R.id.tv_status, "已暂停录制");
                        normalViews.setViewVisibility(R.id.iv_pause, View.GONE);
                        normalViews.setViewVisibility(R.id.tv_continue, View.VISIBLE);
                        send(context);
                        break;
                    case FINISH:
                        // FINISH removes the notification by id and clears the cached
                        // Notification, so a later build starts fresh.
                        cancel(context);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {

            }
        });

        PendingIntent signIntent;
        PendingIntent pauseOrPlayIntent;
        PendingIntent saveIntent;
        // 标志位，表明Intent满足哪种条件
        int flag;
        // From API 31 each PendingIntent must state its mutability. Older versions update the
        // intent in place too, so each button fires on every press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            signIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_SIGN, new Intent().setAction(Constants.ACTION_SIGN), flag);
            pauseOrPlayIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_PLAY_OR_PAUSE, new Intent().setAction(Constants.ACTION_PLAY_OR_PAUSE), flag);
            saveIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_SAVE, new Intent().setAction(Constants.ACTION_SAVE), flag);
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
            signIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_SIGN, new Intent().setAction(Constants.ACTION_SIGN), flag);
            pauseOrPlayIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_PLAY_OR_PAUSE, new Intent().setAction(Constants.ACTION_PLAY_OR_PAUSE), flag);
            saveIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_SAVE, new Intent().setAction(Constants.ACTION_SAVE), flag);
        }
        // Each button has its own request code and action, so the three broadcasts stay separate.
        // They are attached after startForeground, so they reach the visible notification only
        // when it is next posted.
        normalViews.setOnClickPendingIntent(R.id.iv_sign, signIntent);
        normalViews.setOnClickPendingIntent(R.id.fl_play_or_pause, pauseOrPlayIntent);
        normalViews.setOnClickPendingIntent(R.id.iv_save, saveIntent);
    }

    private static Notification buildNotification(Context context) {
        // Built lazily; the cached instance is reused until cancel clears it.
        if (mNotification == null) {
            initNotification(context);
        }
        return mNotification;
    }

    private static void initNotification(Context context) {
        // setOnlyAlertOnce keeps repeated notify calls under the same id from alerting again, and
        // setAutoCancel(false) keeps the notification in place after a tap.
        mNotification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setCustomContentView(normalViews)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setFullScreenIntent(null, true)
                .setOnlyAlertOnce(true)
                .setSound(null)
                .build();
    }

    private static void send(Service context) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again under ID_RECORD replaces the shown notification in place with the current
        // layout.
        manager.notify(ID_RECORD, buildNotification(context));
    }

    /**
     * 取消通知栏
     */
    public static void cancel(Service context) {
        // Cleared first so the next buildNotification creates a new notification instead of
        // reusing this one.
        mNotification = null;
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(ID_RECORD);
    }

    public static void refreshTime(String timer) {
    }

    public static void setRecordStateListener(RecordStateListener recordStateListener) {
        mRecordStateListener = recordStateListener;
    }

    /**
     * 释放
     */
    public static void release() {
        if (mHandler != null) {
            // Removes a refresh that has not run yet, so send is not called after release.
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }


    /**
     * The handler is tied to the looper of the thread that creates it; it keeps the Service only
     * to pass it to send.
     */
    private static class RecordHandler extends Handler {
        private Service context;

        public RecordHandler(Service context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handleMessage:" + RecordHelper.getInstance().getState());
            send(context);
        }
    }
}
