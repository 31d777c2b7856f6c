package com.zlw.main.recorderlib.recorder.listener;

/**
 * 录音进度监听
 */

public interface RecordTimeListener {
    /**
     * 录音进度
     */
    void onDuration(long duration);
}
