/*
 * Logs the URL, headers and body of each request and the full body of each reply under the net
 * tag, then returns the reply unchanged.
 */
package com.drasatro.moice.net;

import com.drasatro.moice.utils.TLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {

    private static final String TAG = "net";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request body is written into a separate buffer only so it can be printed; the
        // request itself is forwarded as it is.
        Buffer requestBuffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(requestBuffer);
        }
        TLog.e(TAG, "==================【start】==================");
        TLog.e(TAG, "Request URL：<font color=\"#FFFFF\">" + request.url() + "</font>");
        TLog.e(TAG, "Request Header：<font color=\"#FFFFF\">" + request.headers() + "</font>");
        TLog.e(TAG, "Request Params：<font color=\"#FFFFF\">" + requestBuffer.clone().readUtf8() + "</font>");
        requestBuffer.close();
        Response response = chain.proceed(request);
        BufferedSource source = response.body().source();
        // The whole reply is buffered and then cloned, so logging reads the copy and the caller
        // still receives the complete, unread body.
        source.request(Long.MAX_VALUE);
        Buffer copyBuffer = source.buffer().clone();
        TLog.e(TAG, "Response：<font color=\"#FFFFF\">" + copyBuffer.readUtf8() + "</font>");
        TLog.e(TAG, "==================【end】==================");
        copyBuffer.close();
        return response;
    }


}
