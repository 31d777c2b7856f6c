/*
 * Builds cookie strings by passing the inputs to an MD5Utils.getMD5 overload and URL-encoding the
 * result as UTF-8. The one-argument form passes the same string as both inputs.
 */
package com.drasatro.moice.helper;

import com.drasatro.moice.utils.MD5Utils;

import java.net.URLEncoder;

public class CookieHelper {
    public static String getCookie(String userStr, int id) {
        return encode(MD5Utils.getMD5(userStr, id));
    }

    public static String getCookie(int time, int id) {
        return encode(MD5Utils.getMD5(time, id));
    }

    public static String getCookie(String userStr, String clientKey) {
        return encode(MD5Utils.getMD5(userStr, clientKey));
    }

    public static String getCookie(String userStr) {
        return encode(MD5Utils.getMD5(userStr, userStr));
    }

    public static String getCookie(String userStr, long id) {
        return encode(MD5Utils.getMD5(userStr, id));
    }

    /**
     * If encoding throws, the stack trace is printed and the string is returned unencoded.
     */
    private static String encode(String str) {
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
