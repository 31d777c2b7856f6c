/*
 * Records mono 16-bit PCM from the microphone at 16000 Hz into a raw file, then puts a 44-byte WAV
 * header in front of that data to make a playable copy. startRecord creates the recorder if
 * needed, starts capture and launches a background thread. That thread reads into the raw file
 * until stopRecord clears the volatile isRecord flag, then runs copyWaveFile. The flag is the only
 * signal between the caller's thread and the writer thread, and the thread reads the static file
 * names when it runs.
 */
package com.drasatro.moice.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.drasatro.moice.utils.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";

    private static AudioRecordManager INSTANCE = null;

    private volatile boolean isRecord = false;// 设置正在录制的状态
    private AudioRecord audioRecord;//录音对象
    private int audioSource = MediaRecorder.AudioSource.MIC;// 音频获取源

    /**
     * These format settings must agree with the values hard-coded in copyWaveFile and
     * WriteWaveFileHeader, which are one channel and 16 bits; if one side changes and the other
     * does not, the header no longer describes the data.
     */
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 音频格式
    private static int channelConfig = AudioFormat.CHANNEL_IN_MONO;//单声道
    /**
     * These default raw and WAV paths are used only if startRecord() runs before any
     * startRecord(String); each startRecord(String) replaces both.
     */
    private static String audioName = Environment.getExternalStorageDirectory().getPath() + "/Documents/Moice/0.raw";
    private static String newAudioName = Environment.getExternalStorageDirectory().getPath() + "/Documents/Moice/1.wav";
    /**
     * init() sets this from getMinBufferSize, and it serves as the chunk size both for recorder
     * reads and for copying the raw file into the WAV.
     */
    private int bufferSizeInBytes = 0;// 缓存的音频大小
    private static int sampleRateInHz = 16000;//采样频率（Hz）

    private AudioRecordManager() {
    }

    //获取单例
    public static AudioRecordManager getInstance() {
        if (INSTANCE == null) {
            synchronized (AudioRecordManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AudioRecordManager();
                }
            }
        }
        return INSTANCE;
    }

    public void init() {
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        //创建AudioRecorder对象
        audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
    }

    public void stopRecord() {
        close();
    }

    //关闭录音
    private void close() {
        if (audioRecord != null) {
            System.out.println("stopRecord");
            // Clearing isRecord ends the writer loop, which reads the recorder it started with;
            // nulling the recorder makes the next startRecord() call init() again.
            isRecord = false;//停止文件写入
            audioRecord.stop();
            audioRecord.release();//释放资源
            audioRecord = null;
        }
    }


    public void startRecord(String path) {
        newAudioName = path;
        // The raw file name comes from the output path with its last extension swapped, e.g.
        // 'a/rec.wav' gives 'a/rec.pcm'; a path with no dot makes lastIndexOf return -1 and
        // substring throw.
        audioName = path.substring(0,path.lastIndexOf("."))+".pcm";
        TLog.e(TAG,"AudioName:"+audioName);
        TLog.e(TAG,"NewAudioName:"+newAudioName);
        startRecord();
    }

    //录音
    public void startRecord() {

        if (audioRecord == null) {
            init();
        }


        audioRecord.startRecording();

        // The flag is set after startRecording() and before the thread starts, so the writer
        // loop's first check already sees true.
        isRecord = true;

        new Thread(new AudioRecordThread()).start();
    }


    /**
     * Both steps run in order on one thread, so the WAV copy starts only after writeDataToFile
     * returns, which happens once recording stops; the header length then covers the whole raw
     * file.
     */
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            writeDataToFile();//往文件中写入裸数据
            copyWaveFile(audioName, newAudioName);//给裸数据加上头文件
        }
    }


    /**
     * 这里将数据写入文件，但是并不能播放，因为AudioRecord获得的音频是原始的裸音频，
     * 如果需要播放就必须加入一些格式或者编码的头信息。
     */
    public void writeDataToFile() {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        AudioRecord record = audioRecord;
        FileOutputStream fos = null;
        try {
            File file = new File(audioName);
            if (file.exists()) {
                file.delete();
            }
            // If the raw file cannot be opened, the method returns before the read loop, so no
            // audio reaches the file.
            fos = new FileOutputStream(file);// 建立一个可存取字节的文件
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Runs until close() clears isRecord; only the bytes a read returns are written, and
        // reads that return an error code are not.
        while (isRecord) {
            int read = record.read(audiodata, 0, bufferSizeInBytes);
            if (read > 0) {
                try {
                    fos.write(audiodata, 0, read);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            fos.close();// 关闭写入流
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 这里得到可播放的音频文件
    public void copyWaveFile(String inFilename, String outFilename) {
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen = 0;
        long totalDataLen = totalAudioLen + 36;
        long longSampleRate = sampleRateInHz;
        int channels = 1;
        // Bytes per second: 16 bits times 16000 samples times one channel, divided by 8 bits per
        // byte, gives 32000.
        long byteRate = 16 * sampleRateInHz * channels / 8;
        byte[] data = new byte[bufferSizeInBytes];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            // The audio length is the raw file's final size, and the RIFF size adds the 36 header
            // bytes that follow its first 8; e.g. one second, 32000 bytes, gives 32036.
            totalAudioLen = in.getChannel().size();
            totalDataLen = totalAudioLen + 36;
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen,
                    longSampleRate, channels, byteRate);
            int len;
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 这里提供一个头信息。插入这些信息就可以得到可以播放的文件。

    /**
     * 任何一种文件在头部添加相应的头文件才能够确定的表示这种文件的格式，
     * wave是RIFF文件结构，每一部分为一个chunk，其中有RIFF WAVE chunk，FMT
     * Chunk，Fact chunk,Data chunk,其中Fact chunk是可以选择的
     */

    private void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen,
                                     long totalDataLen, long longSampleRate, int channels, long byteRate)
            throws IOException {

        // The header holds a 12-byte RIFF part, a 24-byte 'fmt ' chunk and the 8-byte 'data' chunk
        // header; each multi-byte field is little-endian, low byte first.
        byte[] data = new byte[44];

        data[0] = 'R';  // RIFF
        data[1] = 'I';
        data[2] = 'F';
        data[3] = 'F';
        // For example 32036 is 0x7D24 and is stored as 0x24, 0x7D, 0, 0.
        data[4] = (byte) (totalDataLen & 0xff);//数据大小
        data[5] = (byte) ((totalDataLen >> 8) & 0xff);
        data[6] = (byte) ((totalDataLen >> 16) & 0xff);
        data[7] = (byte) ((totalDataLen >> 24) & 0xff);
        data[8] = 'W';//WAVE
        data[9] = 'A';
        data[10] = 'V';
        data[11] = 'E';
        data[12] = 'f';  // 'fmt '
        data[13] = 'm';
        data[14] = 't';
        data[15] = ' ';
        // The fmt body is 16 bytes long, and format code 1 marks uncompressed PCM in the WAV
        // format.
        data[16] = 16;  //fmt块大小
        data[17] = 0;
        data[18] = 0;
        data[19] = 0;
        data[20] = 1;  // 格式：类型
        data[21] = 0;
        data[22] = (byte) channels;//声道数
        data[23] = 0;
        // 16000 is 0x3E80, so these four bytes are 0x80, 0x3E, 0, 0.
        data[24] = (byte) (longSampleRate & 0xff);//采样频率大小
        data[25] = (byte) ((longSampleRate >> 8) & 0xff);
        data[26] = (byte) ((longSampleRate >> 16) & 0xff);
        data[27] = (byte) ((longSampleRate >> 24) & 0xff);
        data[28] = (byte) (byteRate & 0xff);//波形数据传输率
        data[29] = (byte) ((byteRate >> 8) & 0xff);
        data[30] = (byte) ((byteRate >> 16) & 0xff);
        data[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block align is the bytes in one sample frame: one channel times 16 bits divided by 8
        // gives 2.
        data[32] = (byte) (channels * 16 / 8);  //数据块对齐
        data[33] = 0;
        data[34] = 16;  //每样本数据位数
        data[35] = 0;
        data[36] = 'd';
        data[37] = 'a';
        data[38] = 't';
        data[39] = 'a';
        data[40] = (byte) (totalAudioLen & 0xff);//音频数据大小
        data[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        data[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        data[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(data, 0, 44);
    }
}
