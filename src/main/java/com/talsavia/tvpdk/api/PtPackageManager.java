/*
 * Reads details of the running app and of its screen. The app's icon and label come from a
 * PackageManager lookup of the app's own package. The size class of the default display comes from
 * testing pixel height, and for isBigSize also width, against the ranges 720 to 1080 and 1080 to
 * 1920. The between and nearMax helpers decide which end of a range a value lies closer to.
 */
package com.talsavia.tvpdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

class PtPackageManager {
	/**
	 * Returns null when the lookup of the app's own package throws NameNotFoundException.
	 * getApplicationName uses the same lookup and fallback.
	 */
	public static Drawable getAppIcon(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		if (packageManager == null || applicationInfo == null) {
			return null;
		}
		return packageManager.getApplicationIcon(applicationInfo);
	}

	public static String getApplicationName(Context context) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		if (packageManager == null || applicationInfo == null) {
			return null;
		}
		return packageManager
				.getApplicationLabel(applicationInfo).toString();
	}
	
	/** 
	 * @param activity
	 * @return 0 : activity为空 ;  1 : 高度更接近1080或大于1080 ;  2 : 高度更接近720(540~900之间) ;  3 : 其他
	 */
	public static int getSizeType(Activity activity){
		// Returns 0 for a null activity. Ties go downward: height 900 is as far from 720 as from
		// 1080, so it is not type 1 and ends as type 2. Height 1000 gives 1, 800 and 720 give 2.
		int sizeType = 0;
		if(activity != null){
			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int height = display.getHeight();
			int width = display.getWidth();
			
			if(between(1080,720,height) && nearMax(1080,720,height)){
				sizeType = 1;
			}
			else if(height > 1080 ){
				sizeType = 1;
			}
			else if(height > 720 || (between(720,540,height) && nearMax(720,540,height))){
				sizeType = 2;
			}
			else{
				sizeType = 3;
			}

			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
		}
		return sizeType;
	}
	
	/**
	 * Returns true for a null activity, because flag starts true. Ties count as not big. Width
	 * 1500 is 420 from both 1920 and 1080, so it is not big, while 1501 is. A 1280x720 screen
	 * returns false, and 1920x1080 returns true.
	 */
	public static boolean isBigSize(Activity activity){
		boolean  flag = true;
		if(activity != null){
			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int height = display.getHeight();
			int width = display.getWidth();
			
			// 宽或高更接近1920x1080，或超过1920x1080，视为大尺寸
			if((between(1920,1080,width) && nearMax(1920,1080,width))
					|| (between(1080,720,height) && nearMax(1080,720,height))
					){
				flag = true;
			}else if(width > 1920 || height > 1080){
				flag = true;
			}else{
				flag = false;
			}

			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
		}
		return flag;
	}
	/**
	 * Both bounds are inclusive, so num equal to max or min counts as between.
	 */
	private static boolean between(int max , int min , int num){
		boolean flag = false;
		if(max >= num && min <= num){
			flag = true;
		}
		return flag;
	}
	
	/**
	 * num 是否更接近max
	 * @param max  上限
	 * @param min  下限
	 * @param num  要判断的值
	 * @return
	 */
	private static boolean nearMax(int max, int min, int num) {
		boolean flag = false;
		// The strict less-than makes an exact midpoint return false. With max 1080, min 720 and
		// num 900, the test is 180 < 180, so the result is false.
		if ((max - num) < (num - min)) {
			flag = true;
		}
		return flag;
	}
}
