/*
 * Wraps the Countly SDK's shared instance for statistics. init configures the SDK once with the
 * app key and the fixed server. Each report method packs its arguments into a segmentation map and
 * records one named event. Reports go through Countly.sharedInstance() directly, so they use the
 * configuration that init set.
 */
package com.talsavia.pdk.countly;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Sends the statistics reports as Countly events. Singleton; init runs once, later calls are ignored.
 */
public class PTCountly {

	/** The Countly server the reports go to. */
	public static final String SERVER_URL = "https://countly.example";

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static PTCountly instance;

	/**
	 * Set before Countly is initialised, so an init that throws is not attempted again.
	 */
	private boolean initialized = false;

	public static PTCountly getInstance() {
		if (instance == null) {
			instance = new PTCountly();
		}
		return instance;
	}

	public void init(Context context, String appKey) {
		if (initialized) {
			return;
		}
		initialized = true;

		// Each event is sent as soon as it is recorded.
		CountlyConfig config = new CountlyConfig(context, appKey, SERVER_URL).setEventQueueSizeToSend(1);
		Countly.sharedInstance().init(config);
	}

	public void reportLogin(String accountId, String roleName) {
		Map<String, Object> segmentation = new HashMap<String, Object>();
		segmentation.put("accountId", accountId);
		segmentation.put("roleName", roleName);
		Countly.sharedInstance().events().recordEvent("login", segmentation);
	}

	public void reportRegister(String accountId, String roleName) {
		Map<String, Object> segmentation = new HashMap<String, Object>();
		segmentation.put("accountId", accountId);
		segmentation.put("roleName", roleName);
		Countly.sharedInstance().events().recordEvent("register", segmentation);
	}

	/**
	 * amount becomes the event sum with count 1; payTime is stored as a string, so 1700 becomes
	 * "1700".
	 */
	public void reportPay(double amount, String orderId, String payType, long payTime) {
		Map<String, Object> segmentation = new HashMap<String, Object>();
		segmentation.put("orderId", orderId);
		segmentation.put("payType", payType);
		segmentation.put("payTime", String.valueOf(payTime));
		Countly.sharedInstance().events().recordEvent("pay", segmentation, 1, amount);
	}

	/**
	 * itemCount becomes the event count and coinAmount the sum; neither is repeated in the
	 * segmentation.
	 */
	public void reportItemBuy(String itemId, int itemCount, double coinAmount, String payType, String orderId,
			long msgTime) {
		Map<String, Object> segmentation = new HashMap<String, Object>();
		segmentation.put("itemId", itemId);
		segmentation.put("orderId", orderId);
		segmentation.put("payType", payType);
		segmentation.put("msgTime", String.valueOf(msgTime));
		Countly.sharedInstance().events().recordEvent("itemBuy", segmentation, itemCount, coinAmount);
	}
}
