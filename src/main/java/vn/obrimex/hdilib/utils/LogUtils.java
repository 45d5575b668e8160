package vn.obrimex.hdilib.utils;

import android.util.Log;

/**
 * Writes the library's and the app's messages to the Android log under one tag.
 */
public class LogUtils {
    public static final String TAG = "HDi";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
