/*
 * Writes info-level messages to the Android log under the single tag "h5game".
 */
package com.elrebex.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "h5game";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
