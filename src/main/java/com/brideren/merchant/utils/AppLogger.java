package com.brideren.merchant.utils;

import android.util.Log;

/**
 * Writes one informational log line.
 */
public class AppLogger {

    /**
     * Silent unless AppGlobal.isDebug is true. The log tag is always "AppLogger".
     */
    public static void Info(String message) {
        if (AppGlobal.isDebug) Log.i("AppLogger", message);
    }
}
