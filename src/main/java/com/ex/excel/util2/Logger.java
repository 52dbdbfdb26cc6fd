/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package com.ex.excel.util2;

import android.util.Log;

public class Logger {

    public static void  logInfo(String info){
        Log.i("Lucky", info);
    }
}
