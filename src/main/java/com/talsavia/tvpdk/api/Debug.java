/*
 * Static logging switch: messages reach logcat only after setDebugMode(true), because the flag
 * starts false.
 */
package com.talsavia.tvpdk.api;

import android.util.Log;

class Debug {

	private static final String Log_Tag = "ptTVpdk";
	private static boolean debug = false;

	public static void d(String msg) {
		if (debug) {
			Log.d(Log_Tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
			// With a custom tag, each message is logged twice: once under that tag and once under
			// the default tag.
			Debug.d(msg);
		}
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}
}
