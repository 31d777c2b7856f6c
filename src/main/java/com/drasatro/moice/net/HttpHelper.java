package com.drasatro.moice.net;

import com.drasatro.moice.App;
import com.drasatro.moice.common.Constants;
import com.drasatro.moice.utils.SPUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services with the RxJava 1 adapter and Gson. The server's address is read from the
 * settings on each call, so a changed setting takes effect on the next request. The adapter runs
 * each call on the subscribing thread (SyncModel's paging loops rely on that).
 */
public class HttpHelper {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static Retrofit sApi;
    private static Retrofit sWeChat;
    private static Retrofit sDownload;

    /**
     * The app's server (setting SP_BASE_URL): bodies leave AES-encrypted and results come back
     * decrypted by DataEncryptInterceptor.
     */
    public static synchronized <T> T getService(Class<T> service) {
        HttpUrl url = setting(Constants.SP_BASE_URL);
        if (sApi == null || !sApi.baseUrl().equals(url)) {
            sApi = build(url, CLIENT.newBuilder()
                    .addInterceptor(new LogInterceptor())
                    .addInterceptor(new DataEncryptInterceptor()));
        }
        return sApi.create(service);
    }

    /**
     * encrypt false: the WeChat API, unencrypted. The absolute WeChat URLs the callers pass keep
     * their path and query but go to the scheme, host and port of the SP_WX_BASE_URL setting.
     */
    public static synchronized <T> T getService(Class<T> service, boolean encrypt) {
        if (encrypt) {
            return getService(service);
        }
        HttpUrl url = setting(Constants.SP_WX_BASE_URL);
        if (sWeChat == null || !sWeChat.baseUrl().equals(url)) {
            sWeChat = build(url, CLIENT.newBuilder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl to = request.url().newBuilder()
                                .scheme(url.scheme()).host(url.host()).port(url.port()).build();
                        return chain.proceed(request.newBuilder().url(to).build());
                    })
                    .addInterceptor(new LogInterceptor()));
        }
        return sWeChat.create(service);
    }

    /**
     * Plain client for streaming downloads from absolute URLs (User.voiceDomain).
     */
    public static synchronized <T> T getDownloadService(Class<T> service) {
        HttpUrl url = setting(Constants.SP_BASE_URL);
        if (sDownload == null || !sDownload.baseUrl().equals(url)) {
            sDownload = build(url, CLIENT.newBuilder());
        }
        return sDownload.create(service);
    }

    private static Retrofit build(HttpUrl url, OkHttpClient.Builder client) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static HttpUrl setting(String key) {
        return HttpUrl.get((String) SPUtils.get(App.getContext(), key, Constants.DEFAULT_SERVER_URL));
    }
}
