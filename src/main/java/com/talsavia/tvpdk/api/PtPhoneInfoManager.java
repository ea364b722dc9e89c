/*
 * Supplies host and device values. Every manifest lookup goes through getMetaDataByName, which
 * reads the value as an Object via Utils.getManifestMetaData and turns it into text. getGameId
 * then parses that text to an int, and getImei asks TelephonyManager for the device id.
 */
package com.talsavia.tvpdk.api;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.talsavia.pdk.util.Utils;

/**
 * Device and host-game values: the host's manifest meta-data (PT_CHANNEL, the TV pay channel
 * PT_PAY_CHANNEL, the Ysten game values) and the IMEI.
 */
public class PtPhoneInfoManager {

	/**
	 * The meta-data value as a string (numbers as their text); null when absent.
	 */
	static String getMetaDataByName(Context context, String name) {
		Object value = Utils.getManifestMetaData(context, name, Object.class);
		// String.valueOf turns a numeric value such as Integer 1001 into "1001".
		return value == null ? null : String.valueOf(value);
	}

	public static String getChannel(Activity activity) {
		return getMetaDataByName(activity, "PT_CHANNEL");
	}

	static String getPayChannel(Context context) {
		return getMetaDataByName(context, "PT_PAY_CHANNEL");
	}

	/**
	 * 0 when absent or not a number.
	 */
	static int getGameId(Context context) {
		int gameId = 0;
		try {
			// parseInt(null) throws NumberFormatException, so an absent key gives 0, as does text
			// like "12a".
			gameId = Integer.parseInt(getMetaDataByName(context, "PT_PAY_YSTEN_GAME_ID"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameId;
	}

	static String getGameName(Context context) {
		return getMetaDataByName(context, "PT_PAY_YSTEN_GAME_NAME");
	}

	static String getGameProvider(Context context) {
		return getMetaDataByName(context, "PT_PAY_YSTEN_GAME_PROVIDER");
	}

	static String getServicePhone(Context context) {
		return getMetaDataByName(context, "PT_PAY_YSTEN_SERVICE_PHONE");
	}

	/**
	 * Null when the phone state cannot be read.
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission getDeviceId throws SecurityException, and the
			// catch then leaves imei null.
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}
}
