/*
 * Exports a recorded voice: a daily quota check for non-VIP users, then the voice's signs as a
 * text file, then the audio copied as WAV or converted to M4A. Before Android Q each output goes
 * to a uniquely named file under Constants.PATH_EXPORT, in a subfolder when the voice has a
 * category. From Q on, each output is first built in the app cache and then copied into
 * Download/moice through MediaStore. The quota lives in SharedPreferences under "export_limit" as
 * "date:count"; putExportLimit writes it and export reads it.
 */
package com.drasatro.moice.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.drasatro.moice.App;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.data.model.Sign;
import com.drasatro.moice.data.model.Voice;
import com.drasatro.moice.feature.dialog.DialogManager;
import com.drasatro.moice.helper.SignDBHelper;
import com.drasatro.moice.helper.VIPHelper;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.SafeSubscriber;
import rx.schedulers.Schedulers;

public class ExportUtils {

    private static final String TAG = ExportUtils.class.getSimpleName();

    /**
     * Callback for one export run. exporting fires before any work starts. progress fires only
     * during M4A conversion, and it comes from the worker thread, not the main thread. success or
     * failed ends the run. When the daily quota blocks an export, none of these is called.
     */
    public interface OnExportListener {
        void exporting();

        void progress(float progress);

        void success();

        void failed();
    }

    /**
     * Records one more export for non-VIP users. A stored value from today such as "<today>:1"
     * becomes "<today>:2". An empty or older value is replaced by "<today>:1", so the count
     * restarts each day. VIP users store nothing.
     */
    public static void putExportLimit(Context context) {
        if (!VIPHelper.isVIP()) {
            String value = (String) SPUtils.get(context, "export_limit", "");
            String date = DateUtils.yyyyMMddFormat(DateUtils.getCurrentFullTime());
            if (!TextUtils.isEmpty(value) && DateUtils.isSameDay(value, date)) {
                String[] values = value.split(":");
                Integer count = Integer.valueOf(values[1]) + 1;
                value = date.concat(":").concat(String.valueOf(count));
                SPUtils.put(context, "export_limit", value);
            } else {
                value = date.concat(":1");
                SPUtils.put(context, "export_limit", value);
            }
        }
    }


    /**
     * Entry point for an export. fileType 4 produces M4A, and every other value exports WAV here,
     * even though getExportFile maps other codes to other suffixes.
     */
    public static void export(SupportActivity target, int fileType, Voice voice, OnExportListener listener) {
        // 非会员每天只能导出两次
        if (!VIPHelper.isVIP()) {
            // Reads the "date:count" value kept by putExportLimit; this method never increments
            // it.
            String value = (String) SPUtils.get(target, "export_limit", "");
            if (!TextUtils.isEmpty(value) && DateUtils.isSameDay(DateUtils.getCurrentFullTime(), value)) {
                String[] values = value.split(":");
                Integer count = Integer.valueOf(values[1]);
                // With "<today>:2" or more stored, the VIP dialog is shown and the method returns
                // before any listener callback, so the caller gets neither exporting nor failed.
                if (count >= 2) {
                    DialogManager.showVipDialog(target, 5);
                    return;
                }
            }
        }

        FileUtils.createOrExistsDir(Constants.PATH_EXPORT);

        listener.exporting();
        // Signs are exported synchronously on the calling thread before the audio. On Android Q
        // the order matters: getExportFileLocalCache empties the cache folder, so the text file is
        // already copied to Download before the M4A step clears it.
        exportSign(voice);
        if (fileType == 4) {
            //导出 aac，需要 WAV 转 AAC
            exportAAC(target, voice, listener);
        } else {
            //导出 WAV
            exportWav(voice, listener);
        }
    }



    /**
     * Each sign becomes "[time]", a tab, its content, then two newlines. Sign times are multiplied
     * by 1000 before formatting, so a stored 65 is passed as 65000 ms.
     */
    private static void exportSign(Voice voice) {
        // Android Q 及以上通过 MediaStore 导出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exportSignAndroidQ(voice);
            return;
        }
        List<Sign> signs = SignDBHelper.queryByVoice(voice.getLocalId());
        StringBuilder stringBuilder = new StringBuilder();
        for (Sign sign : signs) {
            stringBuilder.append(String.format("[%s]", DateUtils.millisFormat(sign.getSignTime() * 1000)));
            stringBuilder.append("\t");
            if (!TextUtils.isEmpty(sign.getSignContent())) {
                stringBuilder.append(sign.getSignContent());
            }
            stringBuilder.append("\n");
            stringBuilder.append("\n");
        }

        // No file is written for a voice without signs. A sign with empty content still adds its
        // bracketed time, so it counts as text.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            File file = getExportFile(voice, 3);
            writeToTXT(file, stringBuilder.toString());
        }
    }

    /**
     * Builds the same text as exportSign, but writes it into the app cache and then copies it into
     * Download/moice through MediaStore.
     */
    private static void exportSignAndroidQ(Voice voice) {
        List<Sign> signs = SignDBHelper.queryByVoice(voice.getLocalId());
        StringBuilder stringBuilder = new StringBuilder();
        for (Sign sign : signs) {
            stringBuilder.append(String.format("[%s]", DateUtils.millisFormat(sign.getSignTime() * 1000)));
            stringBuilder.append("\t");
            if (!TextUtils.isEmpty(sign.getSignContent())) {
                stringBuilder.append(sign.getSignContent());
            }
            stringBuilder.append("\n");
            stringBuilder.append("\n");
        }

        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            File file = getExportFileLocalCache(App.getContext(), voice, 3);
            writeToTXT(file, stringBuilder.toString());
            copyToDownloadAndroidQ(App.getContext(), file.getAbsolutePath(), file.getName(), "moice");
        }
    }

    /**
     * Returns the title plus the suffix for the type code: 2 gives .wav, 3 .txt, 4 .m4a and
     * anything else .mp3. The category does not change the name here, and no "(n)" numbering is
     * added.
     */
    private static String getExportFileName(Voice voice, int fileType) {
        String suffix;
        switch (fileType) {
            case 2:
                suffix = ".wav";
                break;
            case 3:
                suffix = ".txt";
                break;
            case 4:
                suffix = ".m4a";
                break;
            default:
                suffix = ".mp3";
                break;
        }
        if (voice.getCategory() == null) {
            return voice.getTitle().concat(suffix);
        } else {
            return voice.getTitle().concat(suffix);
        }
    }

    /**
     * Picks a destination under Constants.PATH_EXPORT that does not exist yet, creating the
     * category subfolder first when the voice has one.
     */
    private static File getExportFile(Voice voice, int fileType) {
        String suffix;
        switch (fileType) {
            case 2:
                suffix = ".wav";
                break;
            case 3:
                suffix = ".txt";
                break;
            case 4:
                suffix = ".m4a";
                break;
            default:
                suffix = ".mp3";
                break;
        }
        File file;
        if (voice.getCategory() == null) {
            file = new File(Constants.PATH_EXPORT, voice.getTitle().concat(suffix));
        } else {
            FileUtils.createOrExistsDir(new File(Constants.PATH_EXPORT.concat(voice.getCategory().getName())));
            file = new File(Constants.PATH_EXPORT.concat(voice.getCategory().getName()), voice.getTitle().concat(suffix));
        }

        File newFile = new File(file.getAbsolutePath());
        int i = 1;
        while (newFile.exists()) {
            // The suffix is stripped from the original path, not from the last candidate. If
            // "Title.wav" exists, the loop tries "Title(1).wav", then "Title(2).wav", and never
            // produces "Title(1)(2).wav".
            String path = file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - suffix.length());
            String filePath = path.concat(String.format("(%s)", i)).concat(suffix);
            newFile = new File(filePath);
            i++;
        }
        return newFile;
    }

    //获取本地缓存文件
    private static File getExportFileLocalCache(Context context, Voice voice, int fileType) {
        // Gives a cache path for the Android Q flow under <cacheDir>/audio_cache/, clearing files
        // left there by the previous export.
        String suffix;
        switch (fileType) {
            case 2:
                suffix = ".wav";
                break;
            case 3:
                suffix = ".txt";
                break;
            case 4:
                suffix = ".m4a";
                break;
            default:
                suffix = ".mp3";
                break;
        }

        // The result ends in a slash, so path.concat(categoryName) below names a subfolder.
        String path = context.getCacheDir() + "/audio_cache/";
        File file;

        // 每次新建时，删除上次缓存的文件
        FileUtils.deleteAllInDir(path);
        // Ensures the folder exists so the file returned below has a parent to be written into.
        File cache = new File(path);
        if (!cache.exists()) {
            cache.mkdirs();
        }

        if (voice.getCategory() == null) {
            file = new File(path, voice.getTitle().concat(suffix));
        } else {
            FileUtils.createOrExistsDir(new File(path.concat(voice.getCategory().getName())));
            file = new File(path.concat(voice.getCategory().getName()), voice.getTitle().concat(suffix));
        }

        File newFile = new File(file.getAbsolutePath());
        int i = 1;
        while (newFile.exists()) {
            path = file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - suffix.length());
            String filePath = path.concat(String.format("(%s)", i)).concat(suffix);
            newFile = new File(filePath);
            i++;
        }

        return newFile;
    }

    /**
     * Copies a local file into Download/<fileDir>/ through MediaStore. It returns the new content
     * URI as a string, or null if the insert, the output stream, the source file or the copy
     * fails. Slashes are removed from fileDir, so "a/b" becomes the folder "ab".
     */
    public static String copyToDownloadAndroidQ(Context context, String oldPath, String name, String fileDir) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);//文件名
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/audio");//文件格式
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/" + fileDir.replaceAll("/", "") + "/");//保存在 Download 下的 fileDir 文件夹内
        Uri external = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        FileInputStream fis = null;
        OutputStream os = null;
        try {
            Uri uri = resolver.insert(external, values);//执行insert操作，向系统文件夹中添加文件
            if (uri == null) {
                return null;
            }
            os = resolver.openOutputStream(uri);
            if (os == null) {
                return null;
            }
            File file = new File(oldPath);
            // When the source is missing, the MediaStore row just inserted is deleted so that no
            // empty download entry remains.
            if (file.exists()) {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1444];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                fis.close();
                os.close();
            } else {
                resolver.delete(uri, null, null);
                return null;
            }
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(fis, os);
        }
    }

    /**
     * Closes each argument in its own try, so a failing or null entry is only printed and the
     * remaining entries are still closed.
     */
    private static void close(Closeable... closeables) {
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Before Android Q, the WAV is copied as is to a unique file, and the listener gets the copy
     * result right away on the caller's thread.
     */
    private static void exportWav(Voice voice, OnExportListener listener) {
        // Android Q 及以上通过 MediaStore 导出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exportWavAndroidQ(voice, listener);
            return;
        }

        File oldFile = new File(voice.getLocalUrl());
        File wavFile = getExportFile(voice, 2);

        boolean result = FileUtils.copy(oldFile, wavFile);
        TLog.e(TAG, "from:".concat(oldFile.getAbsolutePath()).concat("     to:").concat(wavFile.getAbsolutePath()));
        if (result) {
            listener.success();
        } else {
            listener.failed();
        }
    }

    private static void exportWavAndroidQ(Voice voice, OnExportListener listener) {
        // Type 2 gives "Title.wav". Success depends only on whether a content URI came back.
        String result = copyToDownloadAndroidQ(App.getContext(), voice.getLocalUrl(), getExportFileName(voice, 2), "moice");
        if (TextUtils.isEmpty(result)) {
            listener.failed();
        } else {
            listener.success();
        }
    }


    /**
     * Converts the WAV to M4A on an IO thread and delivers success or failed on the main thread.
     */
    private static void exportAAC(Context context, Voice voice, OnExportListener listener) {
        // Android Q 及以上先在本地缓存转换，再通过 MediaStore 导出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exportAACAndroidQ(context, voice, listener);
            return;
        }

        // unsafeCreate runs this body on Schedulers.io(). progress goes to the listener straight
        // from that thread, while onNext and onError are moved to the main thread by observeOn.
        Observable.unsafeCreate((Observable.OnSubscribe<Boolean>) subscriber -> {
            File aacFile = getExportFile(voice, 4);
            boolean result = WavUtils.wavToAAC(voice.getLocalUrl(), aacFile.getAbsolutePath(), new WavUtils.OnCompressedProgressListener() {
                @Override
                public void progress(float progress) {
                    listener.progress(progress);
                }
            });
            TLog.e(TAG, "result:" + result);
            if (result) {
                subscriber.onNext(result);
            } else {
                // A false result becomes an error so the listener gets failed. SafeSubscriber
                // ignores the onCompleted that follows.
                subscriber.onError(new IOException("m4a export failed"));
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                })
                .subscribe(new SafeSubscriber<Boolean>(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "1 e:" + e.getMessage());

                        listener.failed();
                    }

                    @Override
                    public void onNext(Boolean b) {
                        listener.success();
                    }
                }) {
                    // This override replaces SafeSubscriber's own onError, so an upstream error is
                    // logged with "2 e:" and reported as failed from here.
                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "2 e:" + e.getMessage());
                        listener.failed();
                    }
                });
    }

    /***
     * 将wav文件在本地缓存中转为m4a，再copy到Download/moice目录内
     */
    private static void exportAACAndroidQ(Context context, Voice voice, OnExportListener listener) {
        // Same flow as exportAAC, except the M4A is written into the app cache and then copied to
        // Download/moice.
        Observable.unsafeCreate((Observable.OnSubscribe<Boolean>) subscriber -> {
            //本地缓存 wav转m4a
            File aacFile = getExportFileLocalCache(context, voice, 4);
            boolean result = WavUtils.wavToAAC(voice.getLocalUrl(), aacFile.getAbsolutePath(), new WavUtils.OnCompressedProgressListener() {
                @Override
                public void progress(float progress) {
                    listener.progress(progress);
                }
            });
            TLog.e(TAG, "result:" + result);
            //write m4a to android Q /Download
            if (result && !TextUtils.isEmpty(copyToDownloadAndroidQ(context, aacFile.getAbsolutePath(), aacFile.getName(), "moice"))) {
                // Reached only when the conversion and the MediaStore copy both succeeded. &&
                // skips the copy after a failed conversion, and a null URI ends in failed as well.
                subscriber.onNext(result);
            } else {
                subscriber.onError(new IOException("m4a export failed"));
            }
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                })
                .subscribe(new SafeSubscriber<Boolean>(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "1 e:" + e.getMessage());

                        listener.failed();
                    }

                    @Override
                    public void onNext(Boolean b) {
                        listener.success();
                    }
                }) {
                    @Override
                    public void onError(Throwable e) {
                        TLog.e(TAG, "2 e:" + e.getMessage());
                        listener.failed();
                    }
                });
    }


    /**
     * Creates or overwrites the file with the text in the default charset. Returns false on an I/O
     * error.
     */
    private static boolean writeToTXT(File file, String content) {
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(content);
            bw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
