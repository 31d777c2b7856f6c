package com.zlw.main.recorderlib.recorder.wav;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * WAV files of 16-bit PCM behind the 44-byte header of WavHeader.
 */
public class WavUtils {
    private static final String TAG = WavUtils.class.getSimpleName();

    public static byte[] generateWavFileHeader(int pcmLen, int sampleRate, int channels, int bits) {
        return new WavHeader(pcmLen + 44, sampleRate, (short) channels, (short) bits).getHeader();
    }

    /**
     * Puts header in front of the PCM data that file holds, so that it becomes a WAV file.
     */
    public static void writeHeader(File file, byte[] header) {
        File tmp = new File(file.getPath() + ".tmp");
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(tmp)) {
            out.write(header);
            copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "writeHeader: " + e.getMessage());
            tmp.delete();
            return;
        }
        tmp.renameTo(file);
    }

    /**
     * @return the first 44 bytes of the file, or null when it has fewer
     */
    public static byte[] getHeader(String filePath) {
        byte[] header = new byte[44];
        try (InputStream in = new FileInputStream(filePath)) {
            int n = 0, r;
            while (n < 44 && (r = in.read(header, n, 44 - n)) > 0) n += r;
            return n == 44 ? header : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return the duration in milliseconds, or -1 when the file has no header
     */
    public static long getWavDuration(String filePath) {
        return new WavHeader(filePath).getDuration();
    }

    /**
     * Writes the PCM data of a WAV file, without its header, to pcmPath.
     *
     * @return pcmPath
     */
    public static String convertAudioFiles(String wavPath, String pcmPath) {
        try (InputStream in = new FileInputStream(wavPath); OutputStream out = new FileOutputStream(pcmPath)) {
            if (in.skip(44) == 44) copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "convertAudioFiles: " + e.getMessage());
        }
        return pcmPath;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }
}
