/*
 * Helpers for the raw PCM recording pieces kept in Constants.PATH_PCM. They measure the total size
 * and duration of the pieces, check for them, delete them, join them into one file, and give a
 * file a WAV header through the recorder library. mergePcmFile joins the pieces in name order. The
 * pieces are deleted only after a complete merge, so a failed merge leaves them in place.
 */
package com.drasatro.moice.utils;

import com.drasatro.moice.common.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PcmUtils {
    private static final String TAG = PcmUtils.class.getSimpleName();

    /**
     * Sums the sizes of the paths that exist. Missing paths add nothing, so an empty list gives 0.
     */
    public static long getPcmLength(List<String> pcmFiles) {
        long length = 0;
        for (String path : pcmFiles) {
            File file = new File(path);
            if (file.exists()) {
                length += file.length();
            }
        }
        return length;
    }

    /**
     * 16000 Hz with 16-bit samples means 32000 bytes per second in the division below.
     */
    public static long getPcmDuration() {
        return getPcmDuration(16000, 16);
    }

    public static long getPcmDuration(int sampleRate, int bits) {
        File file = new File(Constants.PATH_PCM);
        String[] fileNames = file.list();

        List<String> list = new ArrayList<>();
        if (fileNames != null && fileNames.length > 0) {
            for (String name : fileNames) {
                list.add(file.getAbsolutePath().concat("/").concat(name));
            }
        }
        long length = getPcmLength(list);
        // Returns whole seconds for a single channel. For example, 320000 bytes at 16000 Hz and 16
        // bits is 320000 / 32000 = 10, and 330000 bytes also truncates to 10.
        return length / (sampleRate * bits / 8);
    }

    public static boolean pcmExistsFiles() {
        File file = new File(Constants.PATH_PCM);
        if(file.exists()) {
            String[] files = file.list();
            if(files.length>0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes every entry listed in the folder but keeps the folder itself.
     */
    public static void deletePcmFiles() {
        File file = new File(Constants.PATH_PCM);
        if(file.exists()) {
            String[] filesList = file.list();
            for(String name : filesList) {
                String path = Constants.PATH_PCM.concat("/").concat(name);
                File f = new File(path);
                if(f.exists()) {
                    f.delete();
                }
            }
        }
    }

    public static void makeWav(String wav, int sampleRate, int byteRate) {
        File wavFile = new File(wav);
        // Only an existing, non-empty file gets a header. The header is built from the file's
        // current length, with one channel.
        if(com.zlw.main.recorderlib.utils.FileUtils.isFile(wavFile) && wavFile.length() != 0){
            byte[] wavFileHeader = com.zlw.main.recorderlib.recorder.wav.WavUtils.generateWavFileHeader((int) wavFile.length(),
                    sampleRate, 1, byteRate);

            com.zlw.main.recorderlib.recorder.wav.WavUtils.writeHeader(wavFile, wavFileHeader);
        }
    }

    /**
     * Joins all pieces into path, overwriting any earlier content there. A failure is only logged.
     */
    public static void mergePcmFile(String path) {
        File recordFile = new File(path);

        File file = new File(Constants.PATH_PCM);
        String[] fileNames = file.list();

        List<File> list = new ArrayList<>();
        if (fileNames != null && fileNames.length > 0) {
            // Pieces join in name order: the earlier audio "1.pcm", then the recorder's time-named ones.
            Arrays.sort(fileNames);
            for (String name : fileNames) {
                list.add(new File(file.getAbsolutePath().concat("/").concat(name)));
            }
        }

        // 多个 pcm 文件合并
        boolean result = mergePcmFiles(recordFile, list);
        if (!result) {
            TLog.e(TAG, "合并失败");
        }
    }

    /**
     * Returns false when there is nothing to join. Pieces are appended in list order through a
     * 1024-byte buffer. Any read, write or close error returns false before the deletion step, so
     * the pieces are kept.
     */
    private static boolean mergePcmFiles(File recordFile, List<File> list) {
        TLog.e(TAG, "recordFile:" + recordFile + "  size:" + list.size());
        if (recordFile == null || list == null || list.size() == 0) {
            return false;
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buf = new byte[1024];
            fos = new FileOutputStream(recordFile);
            bos = new BufferedOutputStream(fos);
            int len;
            for (int i = 0; i < list.size(); i++) {
                // try-with-resources closes each piece before the next one is opened, even when
                // reading fails.
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(list.get(i)))) {
                    while ((len = in.read(buf)) > 0) {
                        bos.write(buf, 0, len);
                    }
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, e.getMessage());
            return false;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        //合并完成，删除之前的分段pcm文件
        for (int i = 0; i < list.size(); i++) {
            // Reached only after the output closed without error. The pieces are deleted and the
            // caller's list is cleared.
            list.get(i).delete();
        }
        list.clear();
        return true;
    }
}
