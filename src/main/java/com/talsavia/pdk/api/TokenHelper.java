/*
 * Static lookup of the saved account token through AccountStorage; nothing is cached here, so
 * every call asks AccountStorage again.
 */
package com.talsavia.pdk.api;

import android.content.Context;

public class TokenHelper {
	private static final String logTag = TokenHelper.class
			.getSimpleName();

	/**
	 * Returns the string that AccountStorage keeps under its token key for this context.
	 */
	public static String getToken(Context context) {
		return AccountStorage.getAccountString(context,
				AccountStorage.getTokenKey());
	}
}
