package com.zlw.main.recorderlib.utils;

import java.io.File;

public class FileUtils {

    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    /**
     * @return true when the folder exists afterwards
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) return false;
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
