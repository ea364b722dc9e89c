/*
 * Carries the app id, partner order number and sign that PtCyberOrderStatusRunnable puts into the
 * status query URL.
 */
package com.talsavia.tvpdk.api;

public class PtCyberOrderStatusRequest {

	private String app;
	private String partnerOrder;
	private String sign;

	public PtCyberOrderStatusRequest(String app, String partnerOrder, String sign) {
		this.app = app;
		this.partnerOrder = partnerOrder;
		this.sign = sign;
	}

	/**
	 * Only joins text, with no signing or escaping. For app "a1" and order "99" it returns
	 * "app=a1&cyber_order_sn=99".
	 */
	public static String getQuerySign(String app, String cyberOrder) {
		String s = "app=" + app;
		String s1 = "&cyber_order_sn=" + cyberOrder;
		return s + s1;
	}

	public String getApp() {
		return app;
	}

	public String getPartnerOrder() {
		return partnerOrder;
	}

	public String getSign() {
		return sign;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public void setPartnerOrder(String partner_order) {
		this.partnerOrder = partner_order;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
