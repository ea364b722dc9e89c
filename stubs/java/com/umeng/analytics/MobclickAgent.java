// Stand-in for UMeng's analytics agent (com.umeng.analytics.MobclickAgent, not served here):
// records and logs each call with its values.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

	public enum EScenarioType {
		E_UM_GAME
	}

	/** Each call as "name(value, ...)". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String call) {
		calls.add(call);
		Log.i("UMeng", call);
		System.out.println("UMeng " + call);
	}

	public static void setSessionContinueMillis(long interval) {
		record("setSessionContinueMillis(" + interval + ")");
	}

	public static void setScenarioType(Context context, EScenarioType type) {
		record("setScenarioType(" + context + ", " + type + ")");
	}

	/**
	 * UMeng's agent reports the event to its analytics service; this one sends nothing anywhere.
	 */
	public static void onEvent(Context context, String eventID) {
		record("onEvent(" + context + ", " + eventID + ")");
	}
}
