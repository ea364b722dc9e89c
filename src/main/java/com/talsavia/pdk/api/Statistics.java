/*
 * Sends login, register, pay and item-buy events to both the PTCountly and PTDataEye reporters,
 * and drops every report made before init. Pay and item-buy reports are deduplicated per order id
 * by markOnce. markOnce keeps a colon-joined id list per event type in the "pt-order" preferences,
 * so a repeated order is reported only once per type.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.talsavia.data.PTDataEye;
import com.talsavia.pdk.countly.PTCountly;

public class Statistics {

	private static boolean initialized = false;
	private static PTCountly countly;
	private static PTDataEye dataEye;
	private static Context appContext;

	/**
	 * Returns appId followed by eight zeros, so a null appId becomes "null00000000". Only
	 * PTCountly receives this padded form.
	 */
	private static String padSecret(String appId) {
		return new StringBuilder(String.valueOf(appId)).append("00000000").toString();
	}

	/**
	 * Records the order id under the given type. Returns true if it was
	 * already recorded before.
	 */
	private static boolean markOnce(String type, String cpOrderId) {
		SharedPreferences sp = appContext.getSharedPreferences("pt-order", Context.MODE_PRIVATE);
		// The stored value per type is the ids joined by ":". When nothing is stored this gives
		// "", which splits into one empty entry.
		String marked = sp.getString(type, "");
		//检查是否已经marked
		String[] ordersMarked = marked.split(":");
		boolean result = false;
		if (null != ordersMarked) {
			for (String order : ordersMarked) {
				if (order.equals(cpOrderId)) {
					result = true;
					break;
				}
			}
		}
		//如果orderId未mark过,则设置mark
		if (!result) {
			int num = null == ordersMarked ? 0 : ordersMarked.length;
			//最多保留100个订单记录
			if (100 < num) {
				marked = "";
			}
			SharedPreferences.Editor editor = sp.edit();
			if (0 == marked.length()) {
				marked = cpOrderId;
			} else {
				marked += ":" + cpOrderId;
			}
			editor.putString(type, marked);
			editor.commit();
		}
		return result;
	}

	public static void init(Context context, String appId) {
		initialized = true;
		String paddedAppId = padSecret(appId);

		countly = PTCountly.getInstance();
		dataEye = PTDataEye.getInstance();

		countly.init(context, paddedAppId);
		dataEye.init(context, appId);
		
		// markOnce reads preferences through this context, so pay and item-buy reports depend on
		// init having finished.
		appContext = context;
	}

	public static void reportLogin(String uid, String roleName) {
		if (!initialized) {
			return;
		}

		countly.reportLogin(uid, roleName);
		dataEye.reportLogin(uid, roleName);
	}

	public static void reportRegister(String uid, String roleName) {
		if (!initialized) {
			return;
		}

		countly.reportRegister(uid, roleName);
		dataEye.reportRegister(uid, roleName);
	}

	public static void reportPay(double amount, String orderID, String payWayName, long timestamp) {
		if (!initialized) {
			return;
		}

		// "pay" and "item-buy" keep separate lists, so one order id can still be reported once
		// under each.
		if (markOnce("pay", orderID)) {
			return;
		}

		countly.reportPay(amount, orderID, payWayName, timestamp);
		dataEye.reportPay(amount, orderID, payWayName, timestamp);
	}

	public static void reportItemBuy(String itemID, int itemCount, double itemPrice, String payWayName, String orderID,
			long timeStamp) {
		if (!initialized) {
			return;
		}

		if (markOnce("item-buy", orderID)) {
			return;
		}

		countly.reportItemBuy(itemID, itemCount, itemPrice, payWayName, orderID, timeStamp);
		dataEye.reportItemBuy(itemID, itemCount, itemPrice, payWayName, orderID, timeStamp);
	}

}
