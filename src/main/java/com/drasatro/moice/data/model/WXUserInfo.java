package com.drasatro.moice.data.model;

/**
 * WeChat's answer to sns/userinfo; the union id identifies the WeChat user across apps.
 */
public class WXUserInfo {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
