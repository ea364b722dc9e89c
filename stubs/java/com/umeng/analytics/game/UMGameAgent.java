// Stand-in for UMeng's game analytics agent (com.umeng.analytics.game.UMGameAgent, not served here):
// records and logs each call with its values.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {

	/** Each call as "name(value, ...)". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String call) {
		calls.add(call);
		Log.i("UMeng", call);
		System.out.println("UMeng " + call);
	}

	/**
	 * UMeng's game agent starts session and event reporting from here; in this stub no call has
	 * any effect beyond its entry in calls, so nothing reaches UMeng.
	 */
	public static void init(Context context) {
		record("init(" + context + ")");
	}

	public static void onResume(Context context) {
		record("onResume(" + context + ")");
	}

	public static void onPause(Context context) {
		record("onPause(" + context + ")");
	}

	public static void onKillProcess(Context context) {
		record("onKillProcess(" + context + ")");
	}

	public static void onProfileSignIn(String puid) {
		record("onProfileSignIn(" + puid + ")");
	}

	public static void onProfileSignOff() {
		record("onProfileSignOff()");
	}

	public static void buy(String item, int number, double price) {
		record("buy(" + item + ", " + number + ", " + price + ")");
	}

	public static void use(String item, int number, double price) {
		record("use(" + item + ", " + number + ", " + price + ")");
	}

	public static void exchange(double currencyAmount, String currencyType, double virtualAmount, int channel, String orderId) {
		record("exchange(" + currencyAmount + ", " + currencyType + ", " + virtualAmount + ", " + channel + ", " + orderId + ")");
	}

	public static void bonus(String item, int num, double price, int trigger) {
		record("bonus(" + item + ", " + num + ", " + price + ", " + trigger + ")");
	}

	public static void setPlayerLevel(int level) {
		record("setPlayerLevel(" + level + ")");
	}

	public static void startLevel(String level) {
		record("startLevel(" + level + ")");
	}

	public static void finishLevel(String level) {
		record("finishLevel(" + level + ")");
	}

	public static void failLevel(String level) {
		record("failLevel(" + level + ")");
	}
}
