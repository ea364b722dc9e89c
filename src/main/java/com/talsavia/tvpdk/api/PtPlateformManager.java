/*
 * Maps platform package names to platform name strings and tests names against those strings.
 * initPaymentPlateform probes a fixed list of packages through PackageManager and returns the last
 * one installed, or defaultPayPlatform when none is. getRequestArgByDevicePlateform turns such a
 * package name into a request name. A request-name table and a server-source table back the name
 * getters and the isXxxPlate tests, which all read them by fixed index. Reordering either array
 * therefore changes what those methods return.
 */
package com.talsavia.tvpdk.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @todo  管理PDK接入的第三方平台，定义了各种平台的名称。主要为各个
 * 平台的应用包名。平台名称分为请求接口和服务器接口的两套名称，以及判断某类平台的方法
 */
class PtPlateformManager {

	/**
	 * 平台包名。检测时按顺序遍历，后面已安装的平台会覆盖前面的结果
	 */
	private static String[] payPlatformArray = {"com.hiveview.user", // 海信网络科技
		                                          "com.coocaa.sky.ccapi", // 创维开放平台
		                                          "com.hisense.hitv.payment" //海信数字电视事业部
	                                                 };

	/**
	 * Entries 1 to 3 line up with payPlatformArray entries 0 to 2 in
	 * getRequestArgByDevicePlateform. Entry 0 is the fallback that method returns for null or
	 * unmatched input.
	 */
	private static String[] plateformRequestArgsArray = {"dratavia",  // 大厅
	                                                       "damai", // 海信网络科技
		                                                   "chuangwei",  // 创维开放平台
		                                                   "hisense"   //海信数字电视事业部
	    	                                                };
	/**
	 * Entries 1 to 3 hold the same strings as the request table at the same indices, but entry 0
	 * differs. Entries 4 to 8 exist only here.
	 */
	private static String[] serverPayPlatformSourceArray = { "wx_ali_yinghua", // 大厅
                                                               "damai", // 海信网络科技
	                                                           "chuangwei",  // 创维开放平台
	                                                           "hisense", //海信数字电视事业部
	                                                           "cybercloud", //天翼蓝鲸
	                                                           "ysten",	// 有视通
	                                                           "unicom", //联通电视
	                                                           "wangsu",//网宿
	                                                           "dangbei"//当贝
     	                                                     };
	/**
	 * initPaymentPlateform returns this when no package from payPlatformArray is installed.
	 * getRequestArgByDevicePlateform maps it to request entry 0.
	 */
	private static  String defaultPayPlatform = "com.talsavia.pdk";

	/**
	 * The getters for request entries 0 to 3 read plateformRequestArgsArray. The getters for names
	 * at indices 4 to 8 read serverPayPlatformSourceArray.
	 */
	public static String getCoocaaPlateName(){
		return plateformRequestArgsArray[2];
	}
	public static String getCyberCloudPlateName(){
		return serverPayPlatformSourceArray[4];
	}
	public static String getDamaiPlateName(){
		return plateformRequestArgsArray[1];//damai
	}
	public static String getDangbeiPlateName(){
		return serverPayPlatformSourceArray[8];//当贝
	}
	public static String getHisensePlateName(){
		return plateformRequestArgsArray[3];//海信
	}
	public static String getDrataviaPlateName(){
		return plateformRequestArgsArray[0];//大厅
	}
	public static String getUnicomPlateName(){
		return serverPayPlatformSourceArray[6];//联通电视
	}
	public static String getWsTvPlateName(){
		return serverPayPlatformSourceArray[7];//网宿
	}
	public static String getYstenPlateName() {//有视通
		return serverPayPlatformSourceArray[5];
	}
	
	
	//判断具体平台的方法
	public static boolean isCoocaaPlate(String plateName) {
		// plateName must be non-null here and in isCyberCloudPlate, isDamaiPlate, isHisensePlate
		// and isDrataviaPlate. The other checks return false for null.
		boolean flag = false;
		if (plateName.equals(plateformRequestArgsArray[2])) {
			flag = true;
		}
		return flag;
	}
	
	public static boolean isCyberCloudPlate(String plateName) {
		boolean flag = false;
		if (plateName.equals(serverPayPlatformSourceArray[4])) { //天翼蓝鲸
			flag = true;
		}
		return flag;
	}
	
	public static boolean isDamaiPlate(String plateName) {
		boolean flag = false;
		if (plateName.equals(plateformRequestArgsArray[1])) {
			flag = true;
		}
		return flag;
	}
	
	public static boolean isDangbeiPlate(String plateName) {
		boolean flag = false;
		if (plateName != null) {
			if (serverPayPlatformSourceArray[8].equals(plateName)) {
				flag = true;
			}
		}
		return flag;
	}
	
	public static boolean isUnicomPlate(String plateName) {
		boolean flag = false;
		if (plateName != null) {
			if (serverPayPlatformSourceArray[6].equals(plateName)
					|| "unicomproxy".equals(plateName)) {//代理标识也视为联通平台
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * This test is narrower than isUnicomPlate: the server-table name at index 6 returns false
	 * here and true there.
	 */
	public static boolean isUnicomProxyPlate(String plateName) {
		boolean flag = false;
		if (plateName != null) {
			if ("unicomproxy".equals(plateName)) {
				flag = true;
			}
		}
		return flag;
	}
	
	public static boolean isHisensePlate(String plateName) {
		boolean flag = false;
		if (plateName.equals(plateformRequestArgsArray[3])) {
			flag = true;
		}
		return flag;
	}
	
	public static boolean isDrataviaPlate(String plateName) {
		boolean flag = false;
		// Accepts either index-0 name, the one from the request table or the one from the server
		// table.
		if ( (plateName.equals(plateformRequestArgsArray[0]) ) || plateName.equals(serverPayPlatformSourceArray[0])) {
			flag = true;
		}
		return flag;
	}
	
	public static boolean isYstenPlate(String plateName) {//有视通
		boolean flag = false;
		if (plateName != null) {
			if (serverPayPlatformSourceArray[5].equals(plateName)) {
				flag = true;
			}
		}
		return flag;
	}
	
	public static boolean isWsTvPlate(String plateName) {//网宿
		boolean flag = false;
		if (plateName != null) {
			if (serverPayPlatformSourceArray[7].equals(plateName)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 遍历定义的payPlatformArray数组，在检测是否有某平台存在的信息时，不会中断
	 * @param context
	 * @return
	 */
	public static String initPaymentPlateform(Context context) {
		String result = null;
		// For example, with the first and third packages both installed, the loop returns the
		// third.
		for (int i = 0; i < payPlatformArray.length; i++) {
			String plateForm = payPlatformArray[i];
			if (isPackageInstalled(context, plateForm)) {
				result = plateForm;
			}
		}
		if (result == null) {
			return defaultPayPlatform;
		}
		return result;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed. The
	 * exception is swallowed, so info stays null and the method returns false.
	 */
	private static boolean isPackageInstalled(Context context, String plateForm) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(plateForm, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (info != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return  设备支付平台包名对应的请求参数名称，没有匹配则返回默认的putao
	 */
	public static String getRequestArgByDevicePlateform(String plateForm) {
		// Package entry i maps to request entry i + 1. For example, payPlatformArray[2] yields
		// plateformRequestArgsArray[3].
		if(plateForm != null){ // 平台不为空
			if (payPlatformArray[0].equals(plateForm)) {
				return plateformRequestArgsArray[1];
			} else if (payPlatformArray[1].equals(plateForm)) {
				return plateformRequestArgsArray[2];
			} else if (payPlatformArray[2].equals(plateForm)) {
				return plateformRequestArgsArray[3];
			} else {
				return plateformRequestArgsArray[0];
			}
		}else{
			return plateformRequestArgsArray[0];
		}
		
	}
	
}
