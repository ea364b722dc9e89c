package com.talsavia.pdk.api;

import android.content.Context;

public class ResourceNameHelper {
	private static final String logTag = ResourceNameHelper.class
			.getSimpleName();

	/**
	 * Returns the string that AccountStorage keeps under its token key for this context.
	 */
	public static String getLayoutName(Context context) {
		return AccountStorage.getAccountString(context,
				AccountStorage.getTokenKey());
	}
}
