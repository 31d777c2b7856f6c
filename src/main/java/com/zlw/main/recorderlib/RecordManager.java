package com.zlw.main.recorderlib;

import android.app.Application;
import android.content.Context;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.RecordService;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.utils.Logger;

/**
 * The recorder's entry point: holds the configuration and sends start, pause, resume and stop to
 * RecordService, which records in the foreground.
 */
public class RecordManager {
    private static volatile RecordManager instance;
    private Application context;
    private final RecordConfig config = new RecordConfig();

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        context = application;
        Logger.IsDebug = showLog;
    }

    public Context getContext() {
        return context;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void changePcmDir(String pcmDir) {
        config.setPcmDir(pcmDir);
    }

    public void changeSampleRate(int sampleRate) {
        config.setSampleRate(sampleRate);
    }

    public void changeEncodingConfig(int encodingConfig) {
        config.setEncodingConfig(encodingConfig);
    }

    /**
     * @param filePath the WAV file that stop() writes
     */
    public void start(String filePath) {
        RecordService.command(context, RecordService.ACTION_START, filePath);
    }

    public void pause() {
        RecordService.command(context, RecordService.ACTION_PAUSE, null);
    }

    public void resume() {
        RecordService.command(context, RecordService.ACTION_RESUME, null);
    }

    public void stop() {
        RecordService.command(context, RecordService.ACTION_STOP, null);
    }

    public void setRecordResultListener(RecordResultListener listener) {
        RecordHelper.getInstance().setRecordResultListener(listener);
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        RecordHelper.getInstance().setRecordSoundSizeListener(listener);
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        RecordHelper.getInstance().setRecordFftDataListener(listener);
    }
}
