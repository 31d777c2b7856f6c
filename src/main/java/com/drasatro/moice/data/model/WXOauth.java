/*
 * Keeps the token and openid from WeChat's login reply.
 */
package com.drasatro.moice.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's answer to sns/oauth2/access_token.
 */
public class WXOauth {

    /**
     * Gson maps the JSON key access_token onto this field; openid matches by name.
     */
    @SerializedName("access_token")
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }
}
