package com.ex.excel.cloud;

/**
 * Answer of OssManager.listFiles: a List of OssFile, or null when the listing failed. It may come
 * on a background thread.
 */
public interface ListCallback {
    void onResult(Object files);
}
