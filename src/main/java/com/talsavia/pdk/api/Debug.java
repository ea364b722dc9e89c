/*
 * Logging gate: both d overloads write to Logcat at debug level only while the static debug flag
 * is on, and setDebugMode sets that flag. The one-argument form uses the tag ptpdk.
 */
package com.talsavia.pdk.api;

import android.util.Log;

/**
 * Debug utils
 */

public class Debug {
	public static boolean debug = false;
	public static final String Log_Tag = "ptpdk";
	
	public static void d(String info) {
		if (debug) {
			Log.d(Log_Tag, info);
		}
	}

	public static void d(String tag, String info) {
		if (debug) {
			Log.d(tag, info);
		}
	}

	public static void setDebugMode(boolean debugOpen) {
		debug = debugOpen;
	}
}
