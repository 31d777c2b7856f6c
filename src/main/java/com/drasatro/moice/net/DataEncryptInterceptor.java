/*
 * Wraps each call so the request body travels AES-encrypted and an encrypted result inside a
 * successful reply comes back decrypted. intercept runs encrypt, passes the new request down the
 * chain, then runs the reply through decrypt, logging the milliseconds spent in each stage. On the
 * request side, the body is replaced by a single form field holding the Base64 ciphertext. On the
 * response side, the reply is parsed as a ResultBean, its result is decrypted when it is a Base64
 * string, and the bean is serialised again as the new body.
 */
package com.drasatro.moice.net;

import android.text.TextUtils;

import com.drasatro.moice.data.model.ResultBean;
import com.drasatro.moice.utils.AES;
import com.drasatro.moice.utils.RegexUtils;
import com.drasatro.moice.utils.TLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class DataEncryptInterceptor implements Interceptor {
    private static final String TAG = "DataEncryptInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.currentTimeMillis();
        request = encrypt(request);
        long t2 = System.currentTimeMillis();
        TLog.e(TAG, "加密耗时:" + (t2 - t1));
        Response originalResponse = chain.proceed(request);
        long t3 = System.currentTimeMillis();
        TLog.e(TAG, "请求耗时:" + (t3 - t2));
        originalResponse = decrypt(originalResponse);
        long t4 = System.currentTimeMillis();
        TLog.e(TAG, "解密耗时:" + (t4 - t3));
        return originalResponse;
    }

    /**
     * Requests without a body pass through untouched. Any request with a body is rebuilt as a POST
     * whose form body holds one field, keyValue, carrying AES.encryptByBase64 of the original
     * text; that text is read in its content type's charset, or UTF-8 when none is given, and the
     * form reuses that charset.
     */
    private Request encrypt(Request request) throws IOException {
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String keyBefore = requestBuffer.readString(charset);
            String keyAfter = AES.encryptByBase64(keyBefore);
            TLog.e(TAG, "encrypt after:" + keyAfter);
            TLog.e("net", "encrypt after:" + keyAfter);
            FormBody.Builder bodyBuilder = new FormBody.Builder(charset);
            bodyBuilder.add("keyValue", keyAfter);
            requestBody = bodyBuilder.build();
            request = request.newBuilder().post(requestBody).build();
        }
        return request;
    }

    /**
     * Only 2xx replies are rewritten; any other reply keeps its original body.
     */
    private Response decrypt(Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer, and the
            // clone below reads the text without draining that buffer.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String keyBefore = buffer.clone().readString(charset);
            TLog.e(TAG, "decrypt before:" + keyBefore);
            TLog.e("net", "decrypt before:" + keyBefore);

            Gson gson = new Gson();
            ResultBean resultBean = gson.fromJson(keyBefore, ResultBean.class);
            if (resultBean.getStatus() == 1) {//成功
                Object resultObject = resultBean.getResult();
                if (resultObject instanceof String) {
                    String encrypt = ((String) resultObject);
                    // Only a string result that passes the Base64 check is decrypted; objects,
                    // arrays and non-Base64 strings stay as they arrived, and an empty decryption
                    // result leaves the ciphertext in place.
                    if (RegexUtils.isBase64(encrypt)) {
                        String originString = AES.decryptByBase64(encrypt);
                        if (!TextUtils.isEmpty(originString)) { //解密成功
                            // The first character picks what goes back into result: {"id":1}
                            // becomes a JsonObject, [1,2] a JsonArray, and anything else, such as
                            // ok, stays a string, so the rebuilt body nests real JSON instead of a
                            // quoted string.
                            if (originString.substring(0, 1).equals("{")) {
                                JsonObject object = gson.fromJson(originString, JsonObject.class);
                                resultBean.setResult(object);
                            } else if (originString.substring(0, 1).equals("[")) {
                                JsonArray array = gson.fromJson(originString, JsonArray.class);
                                resultBean.setResult(array);
                            } else {
                                resultBean.setResult(originString);
                            }
                        }
                    }
                }
            }
            // The bean is serialised again even when nothing was decrypted, so every successful
            // reply body becomes Gson's rendering of ResultBean, which by default omits null
            // fields.
            String keyAfter = gson.toJson(resultBean);

            ResponseBody wrapResponseBody = ResponseBody.create(contentType, keyAfter);
            response = response.newBuilder().body(wrapResponseBody).build();
        }
        return response;
    }

}
