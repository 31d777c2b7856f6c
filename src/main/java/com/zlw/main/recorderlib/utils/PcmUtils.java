/*
 * Handles the raw PCM segment files that a recording leaves in one directory under the app's files
 * dir. It can total their size or playing time, check whether any exist and delete them. It can
 * also join them in name order into one file and give a PCM file a WAV header through WavUtils.
 */
package com.zlw.main.recorderlib.utils;

import android.util.Log;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.wav.WavUtils;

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
     * Resolved once when the class loads, so RecordManager must already return a context at that
     * point or loading the class fails.
     */
    static String PATH_PCM = RecordManager.getInstance().getContext().getFilesDir().getAbsolutePath().concat("/audio/pcm/");

    public static long getPcmLength(List<String> pcmPathList) {

        long pcmLength = 0;

        // Paths that do not exist add nothing, so an empty list or a list of missing files gives
        // 0.
        for (String path : pcmPathList) {
            File file = new File(path);
            if (file.exists()) {
                pcmLength += file.length();
            }

        }

        return pcmLength;
    }

    public static long getPcmDuration() {
        // Uses the default format of 16000 Hz at 16 bits.
        return getPcmDuration(16000, 16);
    }

    public static long getPcmDuration(int sampleRate, int sampleBits) {

        File file = new File(PATH_PCM);
        String[] list = file.list();

        List<String> pcmPathList = new ArrayList<>();
        if (list != null && list.length > 0) {
            for (String pcmName : list) {
                pcmPathList.add(file.getAbsolutePath().concat("/").concat(pcmName));
            }
        }

        // Gives whole seconds, truncated, and counts one channel: at 16000 Hz and 16 bits the rate
        // is 32000 bytes/s, so 100000 bytes give 3. A missing or empty directory gives 0.
        return getPcmLength(pcmPathList) / (sampleRate * sampleBits / 8);
    }

    public static boolean pcmExistsFiles() {

        File file = new File(PATH_PCM);

        return file.exists() && file.list().length > 0;
    }

    public static void deletePcmFiles() {

        File pcmRoot = new File(PATH_PCM);
        if (pcmRoot.exists()) {
            // Only the direct entries of the directory are deleted; the directory itself stays.
            for (String pcmName : pcmRoot.list()) {
                File pcmFile = new File(PATH_PCM.concat("/").concat(pcmName));
                if (pcmFile.exists()) {
                    pcmFile.delete();
                }
            }
        }
    }

    /**
     * 为pcm文件写入wav头
     *
     * @param pcmFilePath pcm文件路径
     */
    public static void makeWav(String pcmFilePath, int sampleRate, int bitsPerSample) {
        File pcmFile = new File(pcmFilePath);
        if (!FileUtils.isFile(pcmFile)) {
            return;
        }
        // Input that is not a file, or is empty, is left untouched.
        if (pcmFile.length() == 0) {
            return;
        }
        int pcmLength = (int) pcmFile.length();
        // The header is always built for one channel, using this file's byte length.
        byte[] header = WavUtils.generateWavFileHeader(pcmLength, sampleRate, 1, bitsPerSample);
        WavUtils.writeHeader(pcmFile, header);
    }

    /**
     * 合并pcm文件
     */
    public static void mergePcmFile(String pcmFilePath) {
        File recordFile = new File(pcmFilePath);

        File pcmRoot = new File(PATH_PCM);
        // File.list has no guaranteed order, so segments are joined in name order.
        String[] pcmArr = pcmRoot.list();

        List<File> pcmList = new ArrayList<>();

        if (pcmArr != null && pcmArr.length > 0) {
            // Names are sorted as strings, so "10.pcm" comes before "2.pcm"; segment names have to
            // sort in recording order.
            Arrays.sort(pcmArr);
            for (String pcmName : pcmArr) {
                pcmList.add(new File(pcmRoot.getAbsolutePath().concat("/").concat(pcmName)));
            }
        }

        // A failed merge is only logged; the caller gets no result back.
        if (!mergePcmFiles(recordFile, pcmList)) {
            Log.e(TAG, "合并失败");
        }

    }

    /**
     * 将多个pcm文件合并为一个文件
     *
     * @param recordFile  合并后的音频文件
     * @param filesList   pcm文件集合
     * @return true 合并成功
     */
    private static boolean mergePcmFiles(File recordFile, List<File> filesList) {
        Log.e(TAG, "recordFile:" + recordFile + "  size:" + filesList.size());

        // Nothing is written when there is no target file or no segment.
        if (recordFile == null || filesList == null || filesList.size() <= 0) {
            return false;
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        boolean isSuccess = true;

        try {
            // Opening the target truncates any existing content, so the merge starts from an empty
            // file.
            fos = new FileOutputStream(recordFile);
            bos = new BufferedOutputStream(fos);

            BufferedInputStream bis = null;
            FileInputStream fis = null;
            byte[] buffer = new byte[1024];

            // Segments are appended in list order through a 1024-byte buffer; read returns -1 at
            // end of file, which ends the copy of each segment.
            for (int i = 0; i < filesList.size(); i++) {
                fis = new FileInputStream(filesList.get(i));
                bis = new BufferedInputStream(fis);
                int readCount = 0;
                while ((readCount = bis.read(buffer)) > 0) {
                    bos.write(buffer, 0, readCount);
                }
                bis.close();
            }

        } catch (Exception e) {
            isSuccess = false;
            Log.e(TAG, e.getMessage());
        } finally {
            try {
                if (bos != null) {
                    // Closing the buffered stream flushes its last bytes to the file; a failure
                    // here also marks the merge as failed.
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }

            } catch (IOException e) {
                isSuccess = false;
                e.printStackTrace();
            }
        }

        // Source segments are deleted only when every one was copied and the merged file closed
        // without an exception. On failure they stay on disk.
        if (isSuccess) {
            for (int i = 0; i < filesList.size(); i++) {
                filesList.get(i).delete();
            }
            // Clearing empties the caller's list as well, to match the deleted files.
            filesList.clear();
        }

        return isSuccess;
    }

}
