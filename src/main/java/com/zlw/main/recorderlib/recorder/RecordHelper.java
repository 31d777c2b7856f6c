package com.zlw.main.recorderlib.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;
import com.zlw.main.recorderlib.utils.ByteUtils;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records from the microphone into PCM pieces in the configured PCM folder: each start or resume
 * opens a new piece, pause closes it. stop joins every piece of that folder, in name order, into
 * the WAV file given to start. The work runs on one thread, in order; listeners are called on the
 * main thread.
 */
public class RecordHelper {
    private static final String TAG = RecordHelper.class.getSimpleName();
    private static volatile RecordHelper instance;

    private volatile RecordState state = RecordState.IDLE;
    private RecordStateListener recordStateListener;
    private RecordResultListener recordResultListener;
    private RecordSoundSizeListener recordSoundSizeListener;
    private RecordFftDataListener recordFftDataListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private RecordConfig config;
    private String resultPath;
    private long lastPiece;

    private RecordHelper() {
    }

    public static RecordHelper getInstance() {
        if (instance == null) {
            synchronized (RecordHelper.class) {
                if (instance == null) {
                    instance = new RecordHelper();
                }
            }
        }
        return instance;
    }

    public RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        recordStateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        recordResultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        recordSoundSizeListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        recordFftDataListener = listener;
    }

    public void start(String filePath, RecordConfig config) {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) return;
        this.resultPath = filePath;
        this.config = config;
        FileUtils.createOrExistsDir(config.getRecordDir());
        FileUtils.createOrExistsDir(config.getPcmDir());
        record();
    }

    public void pause() {
        if (state == RecordState.RECORDING) setState(RecordState.PAUSE);
    }

    public void resume() {
        if (state == RecordState.PAUSE) record();
    }

    public void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) return;
        setState(RecordState.STOP);
        final File result = new File(resultPath);
        final RecordConfig c = config;
        // Runs after the piece being recorded is closed.
        worker.execute(() -> {
            merge(result, c);
            setState(RecordState.FINISH);
            mainHandler.post(() -> {
                if (recordResultListener != null) recordResultListener.onResult(result);
            });
        });
    }

    private void record() {
        setState(RecordState.RECORDING);
        final RecordConfig c = config;
        // Names of rising milliseconds sort in time order, after "1.pcm" (a voice's earlier audio).
        lastPiece = Math.max(System.currentTimeMillis(), lastPiece + 1);
        final File piece = new File(c.getPcmDir(), lastPiece + ".pcm");
        worker.execute(() -> recordPiece(piece, c));
    }

    private void recordPiece(File piece, RecordConfig c) {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(c.getSampleRate(), c.getChannelConfig(), c.getEncodingConfig()),
                c.getSampleRate() * c.getBits() / 8 / 25);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, c.getSampleRate(), c.getChannelConfig(),
                c.getEncodingConfig(), bufferSize);
        byte[] buffer = new byte[bufferSize];
        try (OutputStream out = new FileOutputStream(piece)) {
            audioRecord.startRecording();
            while (state == RecordState.RECORDING) {
                int length = audioRecord.read(buffer, 0, bufferSize);
                if (length < 0) throw new IOException("AudioRecord.read: " + length);
                out.write(buffer, 0, length);
                notifyData(buffer, length, c.getBits());
            }
            audioRecord.stop();
        } catch (Exception e) {
            Log.e(TAG, "record: " + e.getMessage());
            mainHandler.post(() -> {
                if (recordStateListener != null) recordStateListener.onError(e.getMessage());
            });
        } finally {
            audioRecord.release();
        }
        if (piece.length() == 0) piece.delete();
    }

    private void merge(File result, RecordConfig c) {
        File[] pieces = new File(c.getPcmDir()).listFiles();
        if (pieces == null || pieces.length == 0) return;
        Arrays.sort(pieces);
        long length = 0;
        for (File piece : pieces) length += piece.length();
        try (OutputStream out = new FileOutputStream(result)) {
            out.write(WavUtils.generateWavFileHeader((int) length, c.getSampleRate(), 1, c.getBits()));
            for (File piece : pieces) {
                try (InputStream in = new FileInputStream(piece)) {
                    WavUtils.copy(in, out);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "merge: " + e.getMessage());
            return;
        }
        for (File piece : pieces) piece.delete();
    }

    /**
     * Sound size in dB of the samples' RMS (0 to about 90) and, when asked for, the magnitudes of
     * the first 64 frequencies of up to 128 samples.
     */
    private void notifyData(byte[] data, int length, int bits) {
        final RecordSoundSizeListener sizeListener = recordSoundSizeListener;
        final RecordFftDataListener fftListener = recordFftDataListener;
        if (sizeListener == null && fftListener == null) return;
        int count = length * 8 / bits;
        short[] samples = new short[count];
        double sum = 0;
        for (int i = 0; i < count; i++) {
            samples[i] = bits == 16 ? ByteUtils.toShort(data, i * 2) : (short) (((data[i] & 0xff) - 128) << 8);
            sum += samples[i] * samples[i];
        }
        double rms = count == 0 ? 0 : Math.sqrt(sum / count);
        final int soundSize = rms > 1 ? (int) (20 * Math.log10(rms)) : 0;
        final byte[] fft = fftListener == null ? null : spectrum(samples);
        mainHandler.post(() -> {
            if (sizeListener != null) sizeListener.onSoundSize(soundSize);
            if (fftListener != null) fftListener.onFftData(fft);
        });
    }

    private static byte[] spectrum(short[] samples) {
        int n = Math.min(samples.length, 128);
        byte[] result = new byte[n / 2];
        for (int k = 0; k < result.length; k++) {
            double re = 0, im = 0;
            for (int t = 0; t < n; t++) {
                double angle = 2 * Math.PI * k * t / n;
                re += samples[t] * Math.cos(angle);
                im -= samples[t] * Math.sin(angle);
            }
            result[k] = (byte) Math.min(127, Math.hypot(re, im) / n / 128);
        }
        return result;
    }

    private void setState(final RecordState newState) {
        state = newState;
        mainHandler.post(() -> {
            if (recordStateListener != null) recordStateListener.onStateChange(newState);
        });
    }

    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSE,
        STOP,
        FINISH
    }
}
