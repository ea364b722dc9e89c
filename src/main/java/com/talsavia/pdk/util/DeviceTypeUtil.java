/*
 * Detects a television by masking the UI mode type bits, so the night-mode bits in uiMode don't
 * affect the result.
 */
package com.talsavia.pdk.util;

import android.app.Activity;
import android.content.res.Configuration;

public class DeviceTypeUtil {

	/** A TV is a device whose UI mode is television. */
	public static boolean isAndroidTV(Activity activity) {
		int uiMode = activity.getResources().getConfiguration().uiMode;
		return (uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
	}
}
