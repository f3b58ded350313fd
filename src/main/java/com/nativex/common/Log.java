/*
 * Writes SDK messages to the Android log at info or warning level, all under one fixed tag.
 */
package com.nativex.common;

public class Log {

    private static final String TAG = "NativeX";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void w(String msg, Throwable t) {
        android.util.Log.w(TAG, msg, t);
    }
}
