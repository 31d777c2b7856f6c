/*
 * Gathers device and app facts: platform codes 1 to 3 for iPhone, Android and PC, the app's
 * version name and package info, and the phone model and Android release from Build.
 */
package com.drasatro.moice.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * <p>手机平台类型
 */

public final class Platform {
    /** IPHONE */
    public static final int IOS = 1;
    /** ANDROID */
    public static final int ANDROID = 2;
    /** PC */
    public static final int PC = 3;

    /** 返回当前程序版本名  --> 版本号（名）versionName，是一个给用户看的东西 */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A missing or empty versionName becomes "". A failed lookup also returns "", since
            // the assignment never ran.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // GET_CONFIGURATIONS asks PackageManager to include the package's configuration info.
            // Callers get null when the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneVersion(){
        return Build.MODEL;
    }

    /**
     * 获取安卓版本
     */
    public static String getAndroidVersion(){
        return Build.VERSION.RELEASE;
    }
}
