/*
 * Builds and reads the 44-byte header of a PCM WAV file. The first constructor takes the total
 * file length and the audio format and derives the RIFF fields, which getHeader writes out in
 * order. The second constructor loads an existing file's header bytes through WavUtils, and the
 * getters read fields at fixed offsets in that array. The two paths share no state: getters on an
 * instance from the first constructor return -1 because header stays null.
 */
package com.zlw.main.recorderlib.recorder.wav;

import com.zlw.main.recorderlib.utils.ByteUtils;

public class WavHeader {
    private final String riffChunkId = "RIFF";
    private int riffChunkSize;
    private final String riffType = "WAVE";
    private final String formatChunkId = "fmt ";
    private final int formatChunkSize = 16;
    private final short audioFormat = 1;
    private short channels;
    private int sampleRate;
    private int byteRate;
    private short blockAlign;
    private short sampleBits;
    private final String dataChunkId = "data";
    private int dataChunkSize;
    private byte[] header;

    public WavHeader(int fileLength, int sampleRate, short channels, short bitsPerSample) {
        // The RIFF size counts what follows the 8 bytes of "RIFF" and the size itself.
        this.riffChunkSize = fileLength - 8;
        this.channels = channels;
        this.sampleRate = sampleRate;
        // Bytes per second of audio; for example 16000 Hz, 16 bits and 1 channel give 16000 * 16 /
        // 8 * 1 = 32000.
        this.byteRate = sampleRate * bitsPerSample / 8 * channels;
        // Bytes in one sample frame across all channels; 1 channel at 16 bits gives 2.
        this.blockAlign = (short) (channels * bitsPerSample / 8);
        this.sampleBits = bitsPerSample;
        // Audio bytes follow the 44 header bytes, so a 32044-byte file holds 32000 data bytes.
        this.dataChunkSize = fileLength - 44;
    }

    public WavHeader(String wavPath) {
        header = WavUtils.getHeader(wavPath);
    }

    public byte[] getHeader() {
        // The field order fixes the offsets the getters read, assuming ByteUtils emits 4 bytes per
        // int and per string and 2 per short: sample rate at 24, byte rate at 28, bits per sample
        // at 34 and data size at 40.
        byte[] buffer = ByteUtils.toBytes(riffChunkId);

        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(riffChunkSize));
        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(riffType));
        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(formatChunkId));

        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(formatChunkSize));
        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(audioFormat));
        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(channels));
        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(sampleRate));

        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(byteRate));
        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(blockAlign));
        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(sampleBits));

        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(dataChunkId));
        buffer = ByteUtils.merger(buffer, ByteUtils.toBytes(dataChunkSize));
        return buffer;
    }

    /**
     * 获取当前音频的时长
     *
     * @return 时长
     */
    public long getDuration() {
        // A missing header or one shorter than 44 bytes gives -1, here and in each getter below.
        if (header != null && header.length >= 44) {
            int byteRate = ByteUtils.toInt(header, 28);
            int wavSubchunk2Size = ByteUtils.toInt(header, 40);

            // Returns milliseconds of audio. The 1000L makes the product a long so large data
            // sizes do not overflow an int; for example 320000 data bytes at 32000 bytes/s give
            // 10000 ms.
            return wavSubchunk2Size * 1000L / byteRate;
        }
        return -1;
    }

    /**
     * 获取数据
     *
     * @return 数据块大小
     */
    public long getSubchunk2Size() {
        if (header != null && header.length >= 44) {
            return ByteUtils.toInt(header, 40);
        }
        return -1;
    }

    /**
     * 获取采样率
     *
     * @return 采样率
     */
    public int getSampleRate() {
        if (header != null && header.length >= 44) {
            return ByteUtils.toInt(header, 24);
        }
        return -1;
    }

    /**
     * 获取采样深度
     *
     * @return 深度
     */
    public short getBitsPerSample() {
        if (header != null && header.length >= 44) {
            return ByteUtils.toShort(header, 34);
        }
        return -1;
    }
}
