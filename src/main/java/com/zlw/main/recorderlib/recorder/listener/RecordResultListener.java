package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * 录音结果监听：停止后 pcm 分段合并成的 wav 文件
 */
public interface RecordResultListener {

    void onResult(File result);
}
