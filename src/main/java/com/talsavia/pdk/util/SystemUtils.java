/*
 * Returns the device model name reported by Build.MODEL.
 */
package com.talsavia.pdk.util;

import android.os.Build;

public class SystemUtils {

	public static String getModel() {
		return Build.MODEL;
	}
}
