/*
 * Carries the app, order and signature values of a coins-order query as read-only fields. The
 * static build method produces the text to sign from app, order and token without using any
 * instance.
 */
package com.talsavia.pdk.api;

/**
 * Query of a coins (wallet charge) order: GET wallet/charge/query with token, app and order_sn.
 */
class CoinsReceiptRequest {
	private String app;
	private String order;
	private String sign;
	private String signType;

	/**
	 * sign and signType are stored as given; nothing here computes them.
	 */
	CoinsReceiptRequest(String app, String order, String sign, String signType, String token) {
		this.app = app;
		this.order = order;
		this.sign = sign;
		this.signType = signType;
	}

	/**
	 * The signed string, keys in alphabetical order as the query sends them:
	 * app=a&order_sn=o&token=t.
	 */
	static String build(String app, String order, String token) {
		return "app=" + app + "&order_sn=" + order + "&token=" + token;
	}

	public String getApp() {
		return app;
	}

	public String getOrder() {
		return order;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}
}
