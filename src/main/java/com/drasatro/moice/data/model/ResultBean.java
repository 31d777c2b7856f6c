package com.drasatro.moice.data.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Every server answer: status 1 is success, message is shown to the user otherwise. The result
 * arrives AES-encrypted as a Base64 string; DataEncryptInterceptor puts it back as JSON through
 * the setResult forms below before Retrofit reads it as T.
 */
public class ResultBean<T> {

    private int status;
    private String message;
    private T result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    @SuppressWarnings("unchecked")
    public void setResult(String result) {
        this.result = (T) result;
    }

    @SuppressWarnings("unchecked")
    public void setResult(JsonObject result) {
        this.result = (T) result;
    }

    @SuppressWarnings("unchecked")
    public void setResult(JsonArray result) {
        this.result = (T) result;
    }
}
