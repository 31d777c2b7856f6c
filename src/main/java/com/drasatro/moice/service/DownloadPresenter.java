/*
 * Downloads an audio file by key into Constants.PATH_AUDIO and resumes from a byte offset saved in
 * SPUtils under the same key. download reads the saved offset and requests the rest with an HTTP
 * Range header through the download client. The body is written on the io thread into a
 * RandomAccessFile at that offset. Whether the write ends or fails, the offset reached is stored
 * back so that a later call can resume, and the listener receives progress and then either
 * completed or error.
 */
package com.drasatro.moice.service;

import android.util.Log;

import com.drasatro.moice.App;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.common.UserHelper;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;
import com.drasatro.moice.utils.SPUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DownloadPresenter {
    private static final String TAG = DownloadPresenter.class.getSimpleName();


    /**
     * Returns at once, with no callback, when the saved offset equals the local file length.
     * Otherwise the request is asynchronous and this method returns before any bytes arrive.
     */
    public void download(String key, OnDownloadListener listener) {
        final File target = new File(Constants.PATH_AUDIO, key);
        // The key names both the remote path under the user's voice domain and the local file, so
        // the two stay paired.
        String fileUrl = UserHelper.getInstance().getUser().getVoiceDomain().concat("/").concat(key);
        long range = 0;
        if (target.exists()) {
            // With no saved entry the offset stays 0, so an existing file that has no record is
            // downloaded again from the start.
            range = (Long) SPUtils.get(App.getContext(), key, 0L);
            long progress = range * 100L / target.length();
            // already fully downloaded
            if (range == target.length()) {
                return;
            }
        }
        final long finalRange = range;
        Log.d(TAG, "range = " + finalRange);
        // With a local file the header reads bytes=offset-length, for example bytes=4096-10000
        // when 4096 bytes of a 10000-byte file were saved. Without a local file the offset is 0
        // and the header reads bytes=0-, an open-ended range.
        final String rangeEnd = target.exists() ? "-" + target.length() : "-";
        // The plain client: the file's bytes are not the app's encrypted JSON. The body is read on
        // the io thread.
        HttpHelper.getDownloadService(ApiService.class).download("bytes=" + finalRange + rangeEnd, fileUrl).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.error(e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        long newRange = finalRange;
                        RandomAccessFile savedFile = null;
                        InputStream is = null;
                        try {
                            byte[] buf = new byte[1024 * 2];
                            // For a range request this is the size of the returned part, not of
                            // the whole file.
                            long fileLength = responseBody.contentLength();
                            is = responseBody.byteStream();
                            File newFile = new File(Constants.PATH_AUDIO, key);
                            final File dirFile = new File(Constants.PATH_AUDIO);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            // In rwd mode each write of file content goes synchronously to the
                            // storage device.
                            savedFile = new RandomAccessFile(newFile, "rwd");
                            // Only a fresh download preallocates the file to the body size. A
                            // resumed download keeps the existing length and writes from the
                            // offset.
                            if (finalRange == 0) {
                                savedFile.setLength(fileLength);
                            }
                            savedFile.seek(finalRange);
                            int lastProgress = 0;
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                savedFile.write(buf, 0, len);
                                newRange += len;
                                // Progress is measured against the file's current length. On a
                                // fresh download with 10000 bytes preallocated and 2048 written,
                                // it reports 20. A value is sent only when it is above 0 and
                                // differs from the last one.
                                int progress = (int) (newRange * 100 / savedFile.length());
                                if (progress > 0 && progress != lastProgress) {
                                    listener.progress(progress);
                                }
                                lastProgress = progress;
                            }
                            // completed fires only after the stream reports its end; any exception
                            // while reading or writing goes to error instead.
                            listener.completed();
                        } catch (Exception e) {
                            Log.d(TAG, String.valueOf(e.getMessage()));
                            listener.error(e.getMessage());
                            e.printStackTrace();
                        } finally {
                            try {
                                // The offset is saved in finally, so a failed or interrupted
                                // transfer still records how far it got for the next call.
                                SPUtils.put(App.getContext(), key, newRange);
                                if (savedFile != null)
                                    savedFile.close();
                                if (is != null)
                                    is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }


    /**
     * Callbacks arrive on the io thread that reads the body. progress carries a percentage,
     * followed by either completed or error.
     */
    public interface OnDownloadListener {
        void progress(int progress);

        void completed();

        void error(String msg);
    }
}
