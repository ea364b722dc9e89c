package com.talsavia.pdk.api;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

class ScreenClassifier {
	/**
	 * 识别屏幕尺寸 1 lvel 2 normal  3 low
	 * @param activity
	 * @return
	 */
	public static int computeScreenLevel(Activity activity){
		// Stays 0 when activity is null, so callers can get 0 as well as levels 1 to 3.
		int screen = 0;
		if(activity != null){
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		
		int dispH = display.getHeight();
		int dispW = display.getWidth();
		
		//1 lvel 2 normal 3 low 
		if(isInRange(1080, 720, dispH) && isCloserToHigher(1080, 720, dispH)){
			screen = 1;
		}else if(dispH > 1080){
			screen = 1;
		}else if(dispH > 720 || (isInRange(720, 540, dispH) && isCloserToHigher(720, 540, dispH))){
			// Heights above 720 that are not level 1, such as 800, are level 2 as well.
			screen = 2;
		}else{
			screen = 3;
		}
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
	}
		return screen;
	}
	
	/**
	 * 检查目标值是否比最低值和最高值接近
	 * @param higher 高值
	 * @param lower 低值
	 * @param value 目标值
	 * @return
	 */
	private static boolean isCloserToHigher(int higher,int lower,int value){
		// The comparison is strict, so a value exactly halfway, such as 900 between 720 and 1080,
		// returns false.
		return (higher - value) < (value - lower);
	}
	
	
	/**
	 * 检查目标值是否在最低值和最高值范围内
	 * @param higher 高值
	 * @param lower 低值
	 * @param value 目标值
	 * @return
	 */
	private static boolean isInRange(int higher,int lower,int value){
		// Both ends count as in range.
		return (higher >= value && lower <= value);
	}

}
