package com.zlw.main.recorderlib.recorder.listener;

/**
 * 音量监听，soundSize 为分贝值（0 到约 90）
 */
public interface RecordSoundSizeListener {

    void onSoundSize(int soundSize);
}
