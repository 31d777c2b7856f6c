/*
 * Encodes a 16-bit PCM WAV file to AAC-LC in an MPEG-4 file with MediaCodec and MediaMuxer. The
 * sample rate and data size come from the WAV header, and the channel count from its byte 22. One
 * loop feeds the encoder up to 8 KB of PCM per input buffer and drains its output in turn. The
 * muxer starts only once the encoder reports its output format, and the loop ends when the
 * end-of-stream buffer comes out. Progress reaches the listener on the main thread, and codec and
 * muxer are released in every case.
 */
package com.drasatro.moice.utils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.wav.WavHeader;
import com.zlw.main.recorderlib.utils.ByteUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Compresses a 16-bit PCM WAV file to AAC in an MPEG-4 (.m4a) file with the platform's encoder.
 */
public class WavUtils {
    private static final String TAG = WavUtils.class.getSimpleName();
    private static final long TIMEOUT_US = 10000;

    public interface OnCompressedProgressListener {
        /** percent: 0 to 100, on the main thread. */
        void progress(float percent);
    }

    public static boolean wavToAAC(String wavPath, String aacPath, OnCompressedProgressListener listener) {
        WavHeader wavHeader = new WavHeader(wavPath);
        long total = wavHeader.getSubchunk2Size();
        int sampleRate = wavHeader.getSampleRate();
        // A header that reports no data gives false before any codec or output file is created.
        if (total <= 0) return false;
        int channels = ByteUtils.toShort(com.zlw.main.recorderlib.recorder.wav.WavUtils.getHeader(wavPath), 22);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        try (InputStream in = new FileInputStream(wavPath)) {
            // Skips the 44-byte canonical WAV header so only samples reach the encoder.
            in.skip(44);
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // 64 kbit/s per channel, e.g. 128000 for stereo.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(aacPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int track = -1;
            long read = 0;
            boolean inputDone = false;
            byte[] bytes = new byte[8192];
            while (true) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer input = codec.getInputBuffer(index);
                        input.clear();
                        int n = in.read(bytes, 0, Math.min(bytes.length, input.remaining()));
                        // Timestamps come from the bytes consumed, at 2 bytes per sample per
                        // channel: at 16000 Hz mono, 32000 bytes make a second, so after 64000
                        // bytes timeUs is 2000000.
                        long timeUs = read * 1000000L / (sampleRate * 2L * channels);
                        // An empty read means the file is exhausted; an empty buffer flagged end
                        // of stream tells the encoder to flush, and no more input is requested.
                        if (n <= 0) {
                            codec.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            input.put(bytes, 0, n);
                            codec.queueInputBuffer(index, 0, n, timeUs, 0);
                            read += n;
                            final float percent = read * 100f / total;
                            if (listener != null) mainHandler.post(() -> listener.progress(percent));
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                // The muxer needs the track's format, which arrives only with this signal, before
                // it can be started.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (index >= 0) {
                    // The codec config (AudioSpecificConfig) travels in the format, not as a sample.
                    if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                }
            }
            muxer.stop();
            return track >= 0;
        } catch (Exception e) {
            TLog.e(TAG, "wavToAAC: " + e);
            return false;
        } finally {
            if (codec != null) codec.release();
            if (muxer != null) muxer.release();
        }
    }
}
