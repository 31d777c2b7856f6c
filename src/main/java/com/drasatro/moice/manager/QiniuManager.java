/*
 * Uploads voice attachments to Qiniu cloud storage. syncPutVoiceFile first obtains an upload token
 * through getToken, which keeps the token in a static field and fetches it over the network on an
 * IO thread when none is held. It then runs a blocking syncPut on the shared UploadManager, which
 * is built lazily. A static cancel flag is reset at the start of each upload and polled by the
 * SDK's cancellation signal, so cancel() can stop an upload in progress.
 */
package com.drasatro.moice.manager;

import com.drasatro.moice.common.Constants;
import com.drasatro.moice.data.model.Enclosure;
import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.data.model.Token;
import com.drasatro.moice.data.params.QiniuOperationParams;
import com.drasatro.moice.net.ApiService;
import com.drasatro.moice.net.HttpHelper;
import com.drasatro.moice.utils.MD5Util;
import com.drasatro.moice.utils.TLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 七牛云上传管理,{@link Token}若为空,获取之
 */
public class QiniuManager {

    private static final String TAG = "QiniuManager";

    /**
     * Built on the first getUploadManager call and reused for every later upload.
     */
    private static UploadManager uploadManager;

    /**
     * Null means the next getToken call must fetch a token; onNext fills it.
     */
    private static Token token;

    /**
     * One flag is shared by all uploads, so cancel() affects whichever upload is polling it at
     * that moment.
     */
    private static boolean isCancelled;

    /**
     * 取消上传
     */
    public static void cancel(){
        isCancelled = true;
    }

    public interface OnTokenListener{

        void responseToken(Token token);
    }

    public interface OnUploadListener{

        void success();

        void failed(String errorMsg);
    }

    /**
     * 上传语音文件
     */
    public static void syncPutVoiceFile(final Enclosure enclosure, final OnUploadListener listener){
        // Cleared so that a cancel aimed at an earlier upload does not abort this one.
        isCancelled = false;

        // When the token must be fetched, this callback runs on the IO scheduler thread and the
        // blocking syncPut occupies that thread. When a token is cached, it runs on the caller's
        // thread.
        getToken(new OnTokenListener() {
            @Override
            public void responseToken(Token token) {
                // A null token means the fetch failed or returned no result, and it is reported as
                // the message "token".
                if (token == null) {
                    listener.failed("token");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("x:localId", enclosure.getLinkedId());
                params.put("x:fileType", "1");
                // The custom x: variables travel with the upload; mtoken is an MD5Util digest of
                // the linked id.
                params.put("x:mtoken", MD5Util.getMd5(enclosure.getLinkedId(), 1, "Moice"));

                // The local file is PATH_AUDIO plus the file name, and the same file name serves
                // as the storage key.
                ResponseInfo responseInfo = getUploadManager().syncPut(Constants.PATH_AUDIO.concat(enclosure.getFileName()), enclosure.getFileName(), token.getVoiceUpToken(),
                        new UploadOptions(params, null, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {

                                TLog.e(TAG, "progress:" + percent);
                            }
                        }, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                // The SDK polls this during the upload; returning true aborts it,
                                // which leads to the failed branch below.
                                TLog.e(TAG, "progress:" + QiniuManager.isCancelled);
                                return QiniuManager.isCancelled;
                            }
                        }));

                // Any response that is not OK, cancellation included, goes to failed with the
                // SDK's error text.
                if(responseInfo.isOK()){
                    listener.success();
                }else {
                    listener.failed(responseInfo.error);
                }

            }
        });
    }

    public static UploadManager getUploadManager() {

        if(uploadManager == null){

            // If the recorder cannot be created, the exception is swallowed and null is passed to
            // the configuration.
            FileRecorder fileRecorder = null;
            try{
                fileRecorder = new FileRecorder(Constants.PATH_UPLOAD_RECORDER);
            }catch (Exception e){
            }

            // For key "a.amr" and file "/sdcard/x", the record key is "a.amr_._x/dracds/".
            KeyGenerator keyGenerator = new KeyGenerator() {
                @Override
                public String gen(String key, File file) {

                    // 断点记录的key:文件key加反转后的文件路径
                    return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                }

                public String gen(String key, String s1) {
                    return null;
                }
            };

            // The upload host follows the SP_QINIU_UP_HOST setting.
            okhttp3.HttpUrl upHost = okhttp3.HttpUrl.get((String) com.drasatro.moice.utils.SPUtils.get(com.drasatro.moice.App.getContext(), Constants.SP_QINIU_UP_HOST, Constants.DEFAULT_SERVER_URL));
            // The zone is pinned to the configured URL's host and port, and HTTPS follows the
            // URL's scheme; for example, an https URL on port 443 yields "host:443".
            com.qiniu.android.storage.Configuration configuration = new com.qiniu.android.storage.Configuration.Builder()
                    .zone(new com.qiniu.android.common.FixedZone(new String[]{upHost.host() + ":" + upHost.port()})).useHttps(upHost.isHttps())
                    .recorder(fileRecorder, keyGenerator)
                    .build();
            uploadManager = new UploadManager(configuration);
        }

        return uploadManager;
    }

    /**
     * 获取Token,若{@link Token}为空,更新之
     */
    public static void getToken(final OnTokenListener listener){

        // A request is made only while no token is cached; refreshToken() drops the cached one.
        // A failed request hands the listener null.
        if(token == null){

            HttpHelper.getService(ApiService.class)
                    .qiniuOperation(new QiniuOperationParams())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResultBean<Token>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (listener != null)
                                listener.responseToken(null);
                        }

                        @Override
                        public void onNext(ResultBean<Token> tokenResultBean) {

                            // The result is cached as given, so a null result leaves the token
                            // unset and the listener receives null.
                            token = tokenResultBean.getResult();
                            if (listener != null)
                                listener.responseToken(token);
                        }
                    });
        } else {
            if(listener != null)
                listener.responseToken(token);
        }
    }

    /**
     * 刷新Token
     */
    public static void refreshToken(){

        // Clearing first forces getToken to fetch; the new token is cached with no callback.
        token = null;
        getToken(null);
    }

    /**
     * 根据文件名生成上传文件key
     */
    private static String getFileKey(String fileName){

        // For "voice.amr" this gives the millis, then "A", then a number in 100000–1099999, then
        // ".amr"; a name with no dot gets ".jpg".
        StringBuilder key = new StringBuilder();
        key.append(System.currentTimeMillis())
                .append("A")
                .append((int)(Math.random() * 1000000 + 100000))
                .append(fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : ".jpg");

        return key.toString();
    }

}
