/*
 * Carries extra payment parameters for a cloud order on top of PtExtraOrder: a callback URL, a
 * product code, an amount, private info and the platform order. Each is a plain field with a
 * getter and a setter, and the string constants hold key names alongside them.
 */
package com.talsavia.tvpdk.api;

/**
 * 上报Cybercloud的订单第三方定义的附加参数
 */
class PtCyberCloudExtraOrder extends PtExtraOrder {

	// 支付参数
	public final static String APP_ORDER_NUMBER = "AppOrderNumber";
	public final static String DRATAVIA_BACK_URL = "BackUri";
	public final static String DRATAVIA_AMOUNT = "Amount";
	public final static String SHIBOYUN_PRODUCT_CODE = "ProductCode";
	public final static String DRATAVIA_PRIVATE_INFO = "private_info";

	// call back url
	private String callBackUrl;

	// cybercloud
	private String shiBoYunProductCode;
	// amount to be charged
	private int amount;
	// private info
	private String privateInfo;

	// platform order
	private String drataviaOrder;

	/**
	 * Amount is an int here, whereas PtCcOssOrderData parses its amount as a double.
	 */
	public int getAmount() {
		return amount;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public String getCyberCloudProductCode() {
		return shiBoYunProductCode;
	}

	public String getPrivateInfo() {
		return privateInfo;
	}

	public String getDrataviaOrder() {
		return drataviaOrder;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	/**
	 * Stored in the field shiBoYunProductCode, which getCyberCloudProductCode returns.
	 */
	public void setCyberCloudProductCode(String productCode) {
		this.shiBoYunProductCode = productCode;
	}

	public void setPrivateInfo(String privateInfo) {
		this.privateInfo = privateInfo;
	}

	public void setDrataviaOrder(String drataviaOrder) {
		this.drataviaOrder = drataviaOrder;
	}

}
