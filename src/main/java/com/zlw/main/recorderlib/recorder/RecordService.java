package com.zlw.main.recorderlib.recorder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.utils.NotificationUtil;

/**
 * Runs RecordHelper in the foreground, under NotificationUtil's notification, from start until
 * stop.
 */
public class RecordService extends Service {
    public static final int ACTION_START = 1;
    public static final int ACTION_PAUSE = 2;
    public static final int ACTION_RESUME = 3;
    public static final int ACTION_STOP = 4;
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_PATH = "path";

    public static void command(Context context, int action, String path) {
        context.startService(new Intent(context, RecordService.class).putExtra(EXTRA_ACTION, action).putExtra(EXTRA_PATH, path));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RecordHelper helper = RecordHelper.getInstance();
        switch (intent == null ? 0 : intent.getIntExtra(EXTRA_ACTION, 0)) {
            case ACTION_START:
                // First, so that its state listener hears RECORDING.
                NotificationUtil.startNotification(this);
                helper.start(intent.getStringExtra(EXTRA_PATH), RecordManager.getInstance().getRecordConfig());
                break;
            case ACTION_PAUSE:
                helper.pause();
                break;
            case ACTION_RESUME:
                helper.resume();
                break;
            case ACTION_STOP:
                helper.stop();
                stopSelf(startId);
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        NotificationUtil.release();
        super.onDestroy();
    }
}
