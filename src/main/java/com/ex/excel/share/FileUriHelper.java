package com.ex.excel.share;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Turns a file path into a uri another app may read: a FileProvider uri from Android N on, a file
 * uri before.
 */
public class FileUriHelper {
    private static final String AUTHORITY = "com.ex.excel.fileprovider";

    public static Uri toUri(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
