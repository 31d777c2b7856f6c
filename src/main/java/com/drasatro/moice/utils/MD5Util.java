/*
 * Builds MD5 strings through MD5.get32MD5Str. The three-argument overloads hash the hash of the
 * first value, the hash of the second value and the raw third value joined together. Ints are
 * hashed as decimal text.
 */
package com.drasatro.moice.utils;

public class MD5Util {
    public static String getMd5(String deviceId, int second, String str) {
        return getMd5(getMd5(deviceId) + getMd5(second) + str);
    }

    public static String getMd5(String deviceId, String second, String str) {
        return getMd5(getMd5(deviceId) + getMd5(second) + str);
    }

    public static String getMd5(String str) {
        return MD5.get32MD5Str(str);
    }

    public static String getMd5(int id) {
        return MD5.get32MD5Str(String.valueOf(id));
    }
}
