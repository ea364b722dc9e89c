/*
 * Converts between dp and pixels using the display density. It also computes a scale factor
 * against a 1080-pixel screen height and caches it in a static field.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.util.DisplayMetrics;

class PtDensityUtil {

	static private final String TAG = PtDensityUtil.class.getSimpleName();

	static private float screenRatio = 0;

	static public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
		// 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}

	static public float getScreenRatio(Context context) {

		// A value of 0 means not yet computed. After the first call, the result from that
		// context's metrics is returned for the life of the process. A 720-pixel height gives
		// 0.6667.
		if (0 != screenRatio) {
			return screenRatio;
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screen_x = dm.widthPixels;
		int screen_y = dm.heightPixels;

		// 1080分辨率的参考
		screenRatio = screen_y / (float) (1080);

		Debug.d("unicom",
				" getScreenRatio .....screenRatio:" + screenRatio
						+ " screen_x:" + screen_x + " screen_y:" + screen_y);

		return screenRatio;

	}

	/**
	 * Only logs the density values and screen size, and stores nothing.
	 */
	public static void initScreenSize(Context context) {
		// 初始化dm.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		float density = dm.density;
		int desityDpi = dm.densityDpi;

		Debug.d(TAG, " in DialogThread .density:" + density + " ,desityDpi:"
				+ desityDpi + " ,dm.heightPixels:" + dm.heightPixels
				+ " ,dm.widthPixels:" + dm.widthPixels);

	}

	static public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding as dip2px. For example, 17 px at density 1.5 gives 11.33 + 0.5, which
		// becomes 11.
		return (int) (pxValue / scale + 0.5f);
	}
}
