/*
 * Static wrappers that hand a tag and message straight to android.util.Log at debug, info, warning
 * or error level, with no filtering.
 */
package com.talsavia.data;

import android.util.Log;

/**
 * Log helpers of the data reporter.
 */
public class PTDEDebug {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
