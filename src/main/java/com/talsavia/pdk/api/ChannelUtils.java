/*
 * Both lookups pass the activity straight to PtPhoneInfoManager and return its answer unchanged,
 * with no caching or fallback added here.
 */
package com.talsavia.pdk.api;

import android.app.Activity;

import com.talsavia.tvpdk.api.PtPhoneInfoManager;

/**
 * The host game's channel (manifest meta-data PT_CHANNEL) and the device IMEI.
 */
class ChannelUtils {

	/**
	 * Null when the phone state cannot be read; the caller then falls back to the ANDROID_ID.
	 */
	static String getImei(Activity activity) {
		return PtPhoneInfoManager.getImei(activity);
	}

	/**
	 * Null when the manifest has no PT_CHANNEL.
	 */
	static String getChannel(Activity activity) {
		return PtPhoneInfoManager.getChannel(activity);
	}
}
