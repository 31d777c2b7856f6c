package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * What RecordHelper records: mono PCM at sampleRate with encodingConfig (an AudioFormat.ENCODING_*),
 * in pieces under pcmDir.
 */
public class RecordConfig {
    private RecordFormat format = RecordFormat.WAV;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private int sampleRate = 16000;
    private String recordDir;
    private String pcmDir;

    public RecordFormat getFormat() {
        return format;
    }

    public void setFormat(RecordFormat format) {
        this.format = format;
    }

    public int getChannelConfig() {
        return AudioFormat.CHANNEL_IN_MONO;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public void setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
    }

    /** Bits per sample of encodingConfig. */
    public int getBits() {
        return encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public String getPcmDir() {
        return pcmDir;
    }

    public void setPcmDir(String pcmDir) {
        this.pcmDir = pcmDir;
    }

    public enum RecordFormat {
        WAV
    }
}
