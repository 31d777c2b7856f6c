/*
 * Collects static helpers used across the app. The debug and dev-mode checks are fixed to false.
 * uuid feeds the wav name and path builders, which append to Constants.PATH_AUDIO. getDeviceName
 * and getDeviceType both read Build.MANUFACTURER and match it case-sensitively against the same
 * nine spellings. existPackage needs the application context from App.
 */
package com.drasatro.moice.common;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.drasatro.moice.App;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Common {

    /* 是否开启调试日志 */
    public static boolean isDebug() {
        return false;
    }

    /* 开发模式 */
    public static boolean isDevMode() {
        return false;
    }

    public static boolean openWxfromLogin = true;


    public static String uuid() {
        // A random UUID without its hyphens gives a 32-character hex string.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isEquals(String str1,String str2) {
        // Null and empty count as equal, so ("", null) is true and (null, "a") is false.
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return true;
        }

        if (TextUtils.isEmpty(str1)) {
            // Here str1 is null or empty and str2 is not, so this always evaluates to false.
            return str2.equals(str1);
        }

        return str1.equals(str2);
    }

    /**
     * A half-open range: asList(2, 5) gives [2, 3, 4], and start >= end gives an empty list.
     */
    public static ArrayList<Integer> asList(int start, int end) {
        ArrayList<Integer> list = new ArrayList<>();

        int i = start;
        while (i < end) {
            list.add(i);
            i++;
        }

        return list;
    }

    /**
     * 获取厂商
     * @return
     */
    public static String getDeviceName(){
        String name = null;
        try {
            name = Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(name)) {
            return "未知";
        }

        // Any unmatched manufacturer string is returned unchanged.
        switch (name) {
            case "samsung":
                name = "三星";
                break;
            case "Xiaomi":
                name = "小米";
                break;
            case "Coolpad":
                name = "酷派";
                break;
            case "Sony":
                name = "索尼";
                break;
            case "OPPO":
                name = "OPPO";
                break;
            case "Meizu":
                name = "魅族";
                break;
            case "HUAWEI":
                name = "华为";
                break;
            case "LG":
                name = "LG";
                break;
            case "vivo":
                name = "VIVO";
                break;
        }

        return name;
    }

    /**
     * 1 {华为}
     * 2 {小米}
     * 3 {OPPO}
     * 4 {vivo}
     * 5 {其他}
     */
    public static int getDeviceType() {
        String name = null;
        try {
            name = Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first four makers get distinct codes. The listed group and every unlisted maker
        // fall through to 5.
        switch (name) {
            case "HUAWEI":
                return 1;
            case "Xiaomi":
                return 2;
            case "OPPO":
                return 3;
            case "vivo":
                return 4;
            case "samsung":
            case "Coolpad":
            case "Sony":
            case "Meizu":
            case "LG":
                return 5;
        }

        return 5;
    }

    public static String makeWavFilePath() {
        // PATH_AUDIO already ends in a slash, so the generated name is appended directly.
        return Constants.PATH_AUDIO.concat(uuid()).concat(".wav");
    }

    public static String makeWavFileName() {
        return uuid().concat(".wav");
    }

    /**
     * Unlike the no-argument form, this adds no extension, so the caller's name must already
     * include ".wav".
     */
    public static String makeWavFilePath(String name) {
        return Constants.PATH_AUDIO.concat(name);
    }



    /**
     * 判断手机是否安装了某个应用
     *
     * @param packageName
     * @return
     */
    public static boolean existPackage(String packageName) {
        // Scans every installed package and compares names ignoring case. Flag 0 asks for no extra
        // package details.
        List<PackageInfo> installedPackages = App.getContext().getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo info = installedPackages.get(i);
            if (info.packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }
}
