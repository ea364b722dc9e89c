/*
 * Supplies one device identifier string taken from system values.
 */
package com.talsavia.pdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DevicesSn {

	/** The hardware serial when the system gives it, else the ANDROID_ID. */
	@SuppressWarnings("deprecation")
	public static String getSerial(Context context) {
		String serial = Build.SERIAL;
		// Null, empty and the UNKNOWN constant all count as missing. Settings.Secure.getString can
		// itself return null, and that null is returned unchanged.
		if (serial == null || serial.length() == 0 || Build.UNKNOWN.equals(serial)) {
			serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return serial;
	}
}
