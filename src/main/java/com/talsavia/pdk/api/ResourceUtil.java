/*
 * Looks up drawable and style resource ids by name in the app's own package.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.util.Log;

public class ResourceUtil {
	/**
	 * Returns -1 for a null context, while getIdentifier returns 0 when no resource of that name
	 * and type exists, so both values mean no id.
	 */
	public static int getDrawableId(Context context, String name) {
		if (context == null) {
			Log.d("Resource", "context为null，无法获取资源");
			return -1;
		}
		Context ctx = context.getApplicationContext();
		return ctx.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
	}
	
	public static int getStyleId(Context context, String name) {
		if (context == null) {
			return -1;
		}
		Context ctx = context.getApplicationContext();
		return ctx.getResources().getIdentifier(name, "style",
				context.getPackageName());
	}
}
