// Stand-in for the CyberCloud TV billing SDK's entry class com.Sdk.CyberSDK (only the members the code calls).
package com.Sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.Sdk.Interface.ISdkCallBack;
import com.Sdk.Vo.CSDK_Result;
import com.Sdk.Vo.GetAppProductInfoResult;
import com.Sdk.Vo.GetUserInfoResult;
import com.Sdk.Vo.OrderProductResult;

import java.util.Map;

/**
 * Answers on the main looper. An ordered product is never paid: no OrderStateCallback follows
 * unless a test calls testOrderState. The order number it gives is "CY" + AppOrderNumber.
 */
public class CyberSDK {

	public static ISdkCallBack callBack;
	/** The last CSDK_OrderProduct map and the order number given for it. */
	public static Map<String, String> lastOrder;
	public static String lastOrderNumber;
	/** The last CSDK_ConfirmOrder arguments. */
	public static String lastConfirmOrder;
	public static int lastConfirmType = -1;

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void CSDK_Init(Activity activity, ISdkCallBack cb) {
		callBack = cb;
		post(() -> cb.InitCalBack(new CSDK_Result(0, "init ok")));
	}

	public static void CSDK_Deinit() {
		final ISdkCallBack cb = callBack;
		if (cb != null) {
			post(() -> cb.DeinitCalBack(new CSDK_Result(0, "deinit ok")));
		}
	}

	public static void CSDK_GetAppProductInfo() {
		final ISdkCallBack cb = callBack;
		if (cb != null) {
			post(() -> cb.GetAppProductInfoCallBack(new GetAppProductInfoResult()));
		}
	}

	public static void CSDK_GetUserInfo() {
		final ISdkCallBack cb = callBack;
		if (cb != null) {
			GetUserInfoResult result = new GetUserInfoResult();
			result.user_info.name = "stand-in user";
			post(() -> cb.GetUserInfoCallBack(result));
		}
	}

	public static void CSDK_OrderProduct(Map<String, String> order) {
		lastOrder = order;
		lastOrderNumber = "CY" + order.get("AppOrderNumber");
		final ISdkCallBack cb = callBack;
		if (cb != null) {
			OrderProductResult result = new OrderProductResult();
			result.order_number = lastOrderNumber;
			post(() -> cb.OrderProductCallback(result));
		}
	}

	public static void CSDK_ConfirmOrder(String cyberOrder, int type) {
		lastConfirmOrder = cyberOrder;
		lastConfirmType = type;
		final ISdkCallBack cb = callBack;
		if (cb != null) {
			post(() -> cb.ConfirmOrderCallBack(new CSDK_Result(0, "confirm ok")));
		}
	}

	/** Test hook: reports the state of the last ordered product (2 = paid, waiting for confirmation). */
	public static void testOrderState(int orderStatus) {
		final ISdkCallBack cb = callBack;
		final String orderNum = lastOrderNumber;
		post(() -> cb.OrderStateCallback(orderNum, orderStatus, "test"));
	}
}
