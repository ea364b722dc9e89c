/*
 * Package-manager helpers: one reads a typed value from the app's own manifest meta-data, and the
 * other reports whether a given package is installed.
 */
package com.talsavia.pdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

	/** Reads a meta-data value of the host's manifest; null when absent or of another type. */
	public static Object getManifestMetaData(Context context, String key, Class<?> type) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData == null) {
				return null;
			}
			Object value = metaData.get(key);
			// For example, asking for Integer.class when the entry holds a String gives null, and
			// so does a missing key.
			return type.isInstance(value) ? value : null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isWeixinAvilible(Context context) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so reaching
			// the next line means it is installed.
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
