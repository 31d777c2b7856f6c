/*
 * Builds tagged MD5 signatures from two values. Each value is hashed, then both hashes plus the
 * text "Moice" are hashed again. Every public getMD5 overload appends ";" and one input in clear,
 * while getMD5Only returns the bare hash. Numbers are hashed as their decimal text.
 */
package com.drasatro.moice.utils;

public class MD5Utils {
    private static final String TAG = "MD5Utils";

    /**
     * For id 7 and voiceId 3 the result is MD5(MD5("7") + MD5("3") + "Moice"), followed by ";7".
     */
    public static String getMD5(int id, int voiceId) {
        String md5 = MD5Utils.getMD5(getMD5(id) + getMD5(voiceId) + "Moice");
        return md5.concat(";").concat(String.valueOf(id));
    }

    public static String getMD5(long time, long id) {
        String md5 = MD5Utils.getMD5(getMD5(time) + getMD5(id) + "Moice");
        return md5.concat(";").concat(String.valueOf(time));
    }

    public static String getMD5(String msg, long time) {
        String md5 = MD5Utils.getMD5(getMD5(msg) + getMD5(time) + "Moice");
        return md5.concat(";").concat(String.valueOf(msg));
    }

    public static String getMD5(long time, String msg) {
        String md5 = MD5Utils.getMD5(getMD5(time) + getMD5(msg) + "Moice");
        return md5.concat(";").concat(String.valueOf(time));
    }

    public static String getMD5(int code, String nonce) {
        String md5 = MD5Utils.getMD5(getMD5(code) + getMD5(nonce) + "Moice");
        return md5.concat(";").concat(String.valueOf(code));
    }

    public static String getMD5(String nonce, String flag) {
        String md5 = MD5Utils.getMD5(getMD5(nonce) + getMD5(flag) + "Moice");
        return md5.concat(";").concat(String.valueOf(nonce));
    }

    /**
     * deviceId takes no part in the hash; it is only appended after the semicolon, so the hash
     * part equals getMD5Only(nonce, flag).
     */
    public static String getMD5(String nonce, String flag, String deviceId) {
        String md5 = MD5Utils.getMD5(getMD5(nonce) + getMD5(flag) + "Moice");
        return md5.concat(";").concat(String.valueOf(deviceId));
    }

    public static String getMD5(String nonce, int code) {
        String md5 = MD5Utils.getMD5(getMD5(nonce) + getMD5(code) + "Moice");
        return md5.concat(";").concat(String.valueOf(nonce));
    }

    /**
     * deviceId is only appended; the hash part is the same as that of getMD5(nonce, code).
     */
    public static String getMD5(String nonce, int code, String deviceId) {
        String md5 = MD5Utils.getMD5(getMD5(nonce) + getMD5(code) + "Moice");
        return md5.concat(";").concat(String.valueOf(deviceId));
    }

    public static String getMD5Only(String nonce, String flag) {
        String md5 = MD5Utils.getMD5(getMD5(nonce) + getMD5(flag) + "Moice");
        return md5;
    }

    private static String getMD5(int id) {
        return MD5.get32MD5Str(String.valueOf(id));
    }

    private static String getMD5(long id) {
        return MD5.get32MD5Str(String.valueOf(id));
    }

    private static String getMD5(String msg) {
        return MD5.get32MD5Str(msg);
    }

}
