package com.talsavia.pdk.api;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.talsavia.pdk.util.Utils;

/**
 * The host game's channel (manifest meta-data PT_CHANNEL) and the device IMEI.
 */
class ChannelUtils {

	/**
	 * Null when the phone state cannot be read; the caller then falls back to the ANDROID_ID.
	 */
	static String getImei(Activity activity) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	/**
	 * Null when the manifest has no PT_CHANNEL.
	 */
	static String getChannel(Activity activity) {
		return (String) Utils.getManifestMetaData(activity, "PT_CHANNEL", String.class);
	}
}
