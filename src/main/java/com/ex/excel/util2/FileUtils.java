/*
 * Static helpers with no shared state for file work: formatting byte counts, deleting and sizing
 * files, reading and writing whole files as UTF-8 text, turning a picker's LocalMedia into a
 * filesystem path, and sending a file to other apps through the system chooser. readFileText opens
 * the file and hands the stream to readStream, which closes it. getFilePath falls back to
 * getPathFromUri for media content URIs.
 */
package com.ex.excel.util2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ex.excel.App;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class FileUtils {

    public static String formatFileSize(long fileSize) {
        String sizeStr = "";
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero returns early because the "#.00" pattern has no digit before the point and would
        // print ".00".
        if (fileSize == 0) {
            return "0B";
        }
        //Byte
        if (fileSize < 1024) {
            sizeStr = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            // Each branch divides by its unit and keeps two decimals: 1536 bytes gives 1.5 and
            // prints "1.50KB", while 1048576 moves to the next branch as "1.00MB".
            sizeStr = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1048576 * 1024) {
            sizeStr = df.format((double) fileSize / (1024 * 1024)) + "MB";
        } else {
            sizeStr = df.format((double) fileSize / (1024 * 1024 * 1024)) + "GB";
        }

        return sizeStr;
    }

    public static void deleteFile(String delPath) {
        File tempFile = new File(delPath);
        // A missing path does nothing, and the delete result is not passed back to the caller.
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    //返回文件长度
    public static long getFileLength(File file) throws Exception {
        long size = 0;
        // A missing file is created empty and 0 is returned, so this call can leave a new file
        // behind.
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } else {
            // Errors such as a missing parent directory propagate to the caller through the throws
            // clause.
            file.createNewFile();
        }
        return size;
    }

    public static String getFilePath(LocalMedia localMedia) {
        String realPath = null;
        // Later non-empty sources override earlier ones: the Android Q copy path beats the
        // compressed path, and the original path is used only when both are empty.
        if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
            realPath = localMedia.getCompressPath();
        }
        if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
            realPath = localMedia.getAndroidQToPath();
        }
        if (TextUtils.isEmpty(realPath)) {
            realPath = localMedia.getPath();
        }
        // Only media content URIs are resolved to a file path, using the application context; any
        // other value, including null, is returned as it is.
        if (realPath != null && realPath.startsWith("content://media")) {
            return getPathFromUri(App.getAppContext(), Uri.parse(realPath));
        }
        return realPath;
    }

    /**
     * Returns the DATA column of the first row for the URI, or null when there is no row. The
     * cursor is closed on every exit, including when an exception is thrown.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    public static void shareFile(Context context, String filePath) {
        File shareFile = new File(filePath);
        if (!shareFile.exists()) {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // 由文件得到uri
        Intent intent = new Intent(Intent.ACTION_SEND);
        // From Android N a FileProvider content URI is used; the authority must match a provider
        // the app declares, or getUriForFile throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.ex.excel.fileprovider", shareFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
        }
        // The MIME type is a fixed spreadsheet type, whatever the file's real content.
        intent.setType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        // setFlags replaces all flags, including the read grant added above, so the grant is added
        // again on the next line.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        context.startActivity(Intent.createChooser(intent, "分享文件"));
    }

    public static String readFileText(String filePath) {
        File file = new File(filePath);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file yields an empty string after the stack trace is printed.
            return "";
        }
        return readStream(inputStream);
    }

    /**
     * 读取流文件为字符串，输入流为字符流
     */
    public static String readStream(InputStream in) {
        // Read errors are printed, and the text read so far is returned.
        BufferedReader reader = null;
        Reader streamReader = null;
        // Reads in 1024-char chunks and appends only count chars, since the last chunk is usually
        // shorter.
        char[] data = new char[1024];
        int count;
        StringBuffer sb = new StringBuffer("");
        try {
            streamReader = new InputStreamReader(in, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        reader = new BufferedReader(streamReader);
        try {
            while ((count = reader.read(data)) != -1) {
                sb.append(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The raw stream is closed first, then the two reader wrappers.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static void writeFileText(String text, String path) {
        File file = null;
        OutputStream os = null;
        BufferedWriter bw = null;
        try {
            file = new File(path);
            // createNewFile makes only the file, not parent folders; a missing parent ends in a
            // printed IOException.
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream without append truncates, so the text replaces any previous
            // content.
            os = new FileOutputStream(file);
            bw = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
            bw.write(text);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // bw is closed first so that its buffer is flushed into os before os closes.
                if (bw != null) {
                    bw.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
