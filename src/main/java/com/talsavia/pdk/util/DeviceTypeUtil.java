package com.talsavia.pdk.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class DeviceTypeUtil {

	/** A TV is a device whose UI mode is television. */
	public static boolean isAndroidTV(Activity activity) {
		UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
		return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}
}
