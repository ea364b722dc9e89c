package com.talsavia.tvpdk.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @todo  管理PDK接入方可能用到的共享参数，主要包括用于记录接入方号码的phone_num，
 * PT_PHONE_INFO_PRE-数据表名
 */
class PtSPManager {

	private static String PT_PHONE_INFO_PRE = "pt_phone_info";// sp 名字
	private static String KEY_PNUM = "phone_num";// sp key

	/**
	 * 获取phone_num参数字段信息，此对象为接入方设置号码
	 * @param context
	 * @return
	 */
	public static String getPhoneNum(Context context) {
		// Returns null until a number has been saved.
		SharedPreferences sp = context.getSharedPreferences(PT_PHONE_INFO_PRE,
				Context.MODE_PRIVATE);
		String phone_num = null;
		if (sp != null) {
			phone_num = sp.getString(KEY_PNUM, null);
		}
		return phone_num;
	}

	/**
	 * 保存phone_num参数字段信息，此对象为接入方设置号码
	 * @param context
	 * @param phone_num
	 */
	public static void savePhoneNum(Context context, String phone_num) {
		SharedPreferences sp = context.getSharedPreferences(PT_PHONE_INFO_PRE,
				Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(KEY_PNUM, phone_num);
			// commit writes synchronously, and its boolean result is ignored.
			editor.commit();
		}
	}
}
