/*
 * Downloads audio files by name from the logged-in user's voice domain into the audio folder. A
 * partial '.dl' file is resumed with an HTTP Range request and renamed to '.wav' when done. Each
 * download runs in an Observable subscribed on the IO scheduler. Start, progress, success and
 * error are posted as Handler messages keyed by file name, which the handler passes to that name's
 * listener. downloadFile marks the names in progress, and mRxManager holds the subscriptions so
 * clear() can cancel them together.
 */
package com.drasatro.moice.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drasatro.moice.base.mvp.RxManager;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.helper.BaseDBHelper;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;
import com.drasatro.moice.utils.TLog;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.SafeSubscriber;
import rx.schedulers.Schedulers;

public class DownloadManager {

    private static final String TAG = "DownloadManager";

    private static DownloadManager INSTANCE = null;


    private RxManager mRxManager = new RxManager();
    private List<String> downloadFile = new ArrayList<>();
    private Map<String,DownloadListener> listenerMap;
    /**
     * Message codes: 1 is sent on subscribe, 2 carries percent progress in arg1, 3 means success
     * and 4 an error. Every code but 2 goes to onStatusChanged, and obj always holds the file name
     * used as the listener key. With no Looper argument, the handler runs on the thread that
     * created the singleton.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String name = (String)msg.obj;
            // A message for a name with no listener is dropped, so a listener added mid-download
            // only sees events from then on.
            DownloadListener downloadListener = listenerMap == null ? null : listenerMap.get(name);
            if (downloadListener != null) {
                if (msg.what != 2) {
                    downloadListener.onStatusChanged(msg.what);
                } else {
                    downloadListener.onProgress(name,msg.arg1);
                }
            }
        }
    };

    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Each file name has one listener, and a second call for the same name replaces the earlier
     * one; the map is created on first use.
     */
    public void addDownloadListener(String fileName,DownloadListener downloadListener) {
        if (listenerMap == null) {
            listenerMap = new HashMap<>();
        }
        listenerMap.put(fileName,downloadListener);
    }

    public DownloadListener getDownloadListener(String fileName) {
        if (listenerMap == null) {
            listenerMap = new HashMap<>();
        }
        return listenerMap.get(fileName);
    }




    public void download(String fileName) {
        // Without a login the call returns without posting any message, so the listener gets no
        // status.
        if (!UserHelper.getInstance().isLogin()) {
            return;
        }

        // A name is added before the observable is subscribed and removed in onCompleted or
        // onError, so a second call for a file in progress returns here.
        if (downloadFile.contains(fileName)) {
            TLog.e(TAG,"该文件正在下载:"+fileName);
            return;
        }
        downloadFile.add(fileName);

        Subscription subscription = Observable.<File>unsafeCreate(emitter -> {
            FileUtils.createOrExistsDir(Constants.PATH_AUDIO);
            // The partial file uses the name with '.wav' replaced by '.dl', e.g. 'a.wav' is saved
            // as 'a.dl' until it completes.
            File file = new File(Constants.PATH_AUDIO.concat("/").concat(fileName.replace(".wav", ".dl")));
            String url = BaseDBHelper.getUser().getVoiceDomain().concat("/").concat(fileName);
            long downloadLength = 0;
            if (file.exists()) {
                downloadLength = file.length();
            }
            // The bytes already on disk set the start of the Range header, e.g. 5000 existing
            // bytes sends 'bytes=5000-' and asks only for the rest.
            HttpHelper.getDownloadService(ApiService.class).download("bytes=" + downloadLength + "-", url).subscribe(responseBody -> {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                RandomAccessFile savedFile = null;

                try {
                    is = responseBody.byteStream();
                    // contentLength covers only the remaining part, so adding the length already
                    // on disk gives the full size, e.g. 5000 existing plus 15000 remaining is
                    // 20000.
                    long total = responseBody.contentLength() + file.length();
                    TLog.e(TAG,"totalLength:"+total);
                    TLog.e(TAG,"contentLength:"+responseBody.contentLength());
                    TLog.e(TAG, "download to file:" + file.getAbsolutePath());
                    TLog.e(TAG, "download url:" + url);
                    // Mode 'rwd' writes each content update synchronously to storage, and seeking
                    // to the current length appends after the bytes from an earlier attempt.
                    savedFile = new RandomAccessFile(file, "rwd");

                    if (file.exists()) {
                        savedFile.seek(file.length());
                    }

                    // Stops when clear() unsubscribes; the partial file is kept for a resume.
                    while (!emitter.isUnsubscribed() && (len = is.read(buf)) != -1) {
                        savedFile.write(buf, 0, len);
                        // Progress compares the whole file length with the full size, so a resumed
                        // download starts above zero: after one 2048-byte chunk, 7048 of 20000
                        // gives 35.
                        int progress = (int) (1.0f * savedFile.length() / total * 100);
                        Message message = new Message();
                        message.what = 2;
                        message.obj = fileName;
                        message.arg1 = progress;
                        mHandler.sendMessage(message);
                        TLog.e(TAG,"进度:"+savedFile.length());
                    }
                    File renameFile = new File(file.getAbsolutePath().replace(".dl", ".wav"));
                    // Success is only reported if the rename works; otherwise it is an error.
                    if (emitter.isUnsubscribed()) {
                        return;
                    } else if (file.renameTo(renameFile)) {
                        emitter.onNext(renameFile);
                    } else {
                        emitter.onError(new IOException("rename failed: " + renameFile));
                    }
                } catch (Exception e) {
                    Log.d(TAG, String.valueOf(e.getMessage()));
                    emitter.onError(e);
                    e.printStackTrace();
                } finally {
                    try {
                        if (savedFile != null) {
                            savedFile.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                        // Downstream, only the first terminal event is accepted, so this
                        // onCompleted is dropped when onError has already been sent.
                        emitter.onCompleted();
                    } catch (Exception e) {
                        emitter.onError(e);
                        e.printStackTrace();
                    }
                }

            }, throwable -> {
                // If the HTTP call fails before any body is read, the error goes straight to
                // onError, which clears the in-progress mark and posts code 4.
                emitter.onError(throwable);
            });

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = fileName;
                    mHandler.sendMessage(message);
                })
                .subscribe(new SafeSubscriber<File>(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted posts no status, so the listener hears of success only
                        // through code 3 from onNext.
                        downloadFile.remove(fileName);
                        TLog.e(TAG,"下载结束:"+fileName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        downloadFile.remove(fileName);
                        TLog.e(TAG,"下载异常："+fileName+"\nerror:"+e.toString());
                        Message message = new Message();
                        message.what = 4;
                        message.obj = fileName;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onNext(File file) {
                        TLog.e(TAG, "下载成功:"+fileName);
                        Message message = new Message();
                        message.what = 3;
                        message.obj = fileName;
                        mHandler.sendMessage(message);
                    }
                }));
        mRxManager.add(subscription);
    }


    /**
     * This stays true from the download() call until onCompleted, onError or clear().
     */
    public boolean isDownloading(String fileName) {
        return downloadFile.contains(fileName);
    }

    /**
     * Cancels every download held in mRxManager, then empties the in-progress list so the same
     * names can be started again.
     */
    public void clear() {
        if (mRxManager != null) {
            mRxManager.clear();
        }
        // Unsubscribed downloads end with neither onCompleted nor onError.
        downloadFile.clear();
    }
}
