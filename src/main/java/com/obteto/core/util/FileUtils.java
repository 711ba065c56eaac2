/*
 * Static lookup that turns a path into a File only when something exists at that path.
 */
package com.obteto.core.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the SDK.
 */
public class FileUtils {

    /**
     * The file at the path, or null for an empty path or one where no file exists.
     */
    public static File getFileByPath(String filePath) {
        // TextUtils.isEmpty treats null and an empty string alike, so neither reaches new File.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // exists is also true for a directory, so a directory path returns a File as well.
        return file.exists() ? file : null;
    }
}
