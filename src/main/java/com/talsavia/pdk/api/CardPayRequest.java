/*
 * Holds one card payment's fields behind getters; the constructor only stores them, with no
 * setters. The static toQueryString builds key=value pairs from the same values, leaving out sign
 * and signType.
 */
package com.talsavia.pdk.api;

class CardPayRequest {
	private String orderId;
	private String app;
	private String frpId;
	private String cardNo;
	private String cardPwd;
	private int cardAmount;
	private int amount;
	private String sign;
	private String signType;
	
	/**
	 * Parameter order is not field order: app comes last here but is second in the query string,
	 * so positional string arguments must follow this signature.
	 */
	protected CardPayRequest(String order, String frp_id, String card_no, String card_pwd, int card_amt, int amt, String sign, String sign_type, String app) {
		this.orderId = order;
		this.frpId = frp_id;
		this.cardNo = card_no;
		this.cardPwd = card_pwd;
		this.cardAmount = card_amt;
		this.amount = amt;
		this.sign = sign;
		this.signType = sign_type;
		this.app = app;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public String getApp() {
		return app;
	}
	
	public String getFrpId() {
		return frpId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public int getCardAmount() {
		return cardAmount;
	}

	public int getAmount() {
		return amount;
	}

	public String getSign() {
		return sign;
	}
	
	public String getSignType() {
		return signType;
	}

	/**
	 * Keys are appended in alphabetical order (amt, app, card_amt, card_no, card_pwd, frp_id,
	 * order) and values are not URL encoded; e.g. amt=10, app=a, order=42 give
	 * "amt=10&app=a&card_amt=...&order=42", and a null String appears as "null".
	 */
	protected static String toQueryString(String order, String frp_id, String card_no, String card_pwd, int card_amt, int amt, String app) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("amt=" + amt);
		sb.append("&app=" + app);
		sb.append("&card_amt=" + card_amt);
		sb.append("&card_no=" + card_no);
		sb.append("&card_pwd=" + card_pwd);
		sb.append("&frp_id=" + frp_id);
		sb.append("&order=" + order);
		
		return sb.toString();
	}
}
