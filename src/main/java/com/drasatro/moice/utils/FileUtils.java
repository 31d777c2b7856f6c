/*
 * File helpers that make sure a folder exists, empty a folder recursively and copy one file after
 * creating the destination's folder, each reporting its outcome as a boolean.
 */
package com.drasatro.moice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static boolean createOrExistsDir(String dirPath) {
        return dirPath != null && createOrExistsDir(new File(dirPath));
    }

    /**
     * @return true when the folder exists afterwards
     */
    public static boolean createOrExistsDir(File dir) {
        // An existing plain file at that path gives false, since it cannot become a folder.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Deletes everything in the folder, which stays.
     */
    public static boolean deleteAllInDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        boolean deleted = true;
        if (files != null) {
            for (File file : files) {
                // Subfolders are emptied first because File.delete removes only empty folders; one
                // failure makes the whole result false, but the loop keeps going.
                if (file.isDirectory()) deleted &= deleteAllInDir(file.getPath());
                deleted &= file.delete();
            }
        }
        return deleted;
    }

    public static boolean copy(File src, File dest) {
        // Checked before any stream opens, so a missing source or a parent folder that can't be
        // created fails without creating the destination file.
        if (!src.isFile() || !createOrExistsDir(dest.getParentFile())) return false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            TLog.e("FileUtils", "copy: " + e.getMessage());
            return false;
        }
    }
}
