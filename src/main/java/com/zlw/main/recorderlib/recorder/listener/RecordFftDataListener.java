package com.zlw.main.recorderlib.recorder.listener;

/**
 * 频谱监听，每个值为一个频段的幅度（0 到 127）
 */
public interface RecordFftDataListener {

    void onFftData(byte[] data);
}
