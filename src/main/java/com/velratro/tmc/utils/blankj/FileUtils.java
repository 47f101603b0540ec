/*
 * Turns a path into a File, giving null for a null, empty or whitespace-only path.
 */
package com.velratro.tmc.utils.blankj;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) || path.trim().length() == 0 ? null : new File(path);
    }
}
