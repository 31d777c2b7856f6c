/*
 * Maps a record status code to its Chinese label for display. Each code from 0 through 8 has its
 * own label, and any other value gets the default label meaning unknown.
 */
package com.drasatro.moice.utils;

public class DataStatusUtils {
    public static String toString(int status) {
        // This default is kept for codes outside 0 to 8, such as -1 or 9.
        String msg = "未知";
        switch (status) {
            case 1:
                msg = "本地";
                break;
            case 2:
                msg = "新增";
                break;
            case 3:
                msg = "修改";
                break;
            case 4:
                msg = "删除";
                break;
            case 6:
                msg = "编辑中-新增";
                break;
            case 7:
                msg = "编辑中-修改";
                break;
            case 8:
                msg = "编辑中-本地";
                break;
            case 0:
                msg = "已同步";
                break;
            case 5:
                msg = "上传中";
                break;
        }
        return msg;
    }
}
