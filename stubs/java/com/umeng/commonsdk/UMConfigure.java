// Stand-in for UMeng's common SDK configuration (com.umeng.commonsdk.UMConfigure, not served here):
// records and logs each call with its values.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMConfigure {

	/** Each call as "name(value, ...)". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String call) {
		calls.add(call);
		Log.i("UMeng", call);
		System.out.println("UMeng " + call);
	}

	/**
	 * UMeng's init registers the app key and starts the SDK; this one starts nothing.
	 */
	public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
		record("init(" + context + ", " + appkey + ", " + channel + ", " + deviceType + ", " + pushSecret + ")");
	}

	public static void setLogEnabled(boolean enabled) {
		record("setLogEnabled(" + enabled + ")");
	}

	public static void setEncryptEnabled(boolean enabled) {
		record("setEncryptEnabled(" + enabled + ")");
	}
}
