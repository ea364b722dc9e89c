/*
 * Holds the app, serial, token and version of a request together with its sign and sign_type. It
 * also builds a query-style string from the first four values. The constructor takes them in the
 * same order as getSignSn.
 */
package com.talsavia.tvpdk.api;

/**
 * 消费记录
 * @ClassName: PtUerOrderRequest
 */
public class PtUerOrderRequest {

	String app;

	/**
	 * The constructor leaves products unset, so getProducts returns null unless code in this
	 * package assigns it.
	 */
	String products;

	String serial;

	String token;

	int version;
	
	String sign;
	
	String sign_type;
	
	/**
	 * @param app
	 * @param serial
	 * @param token
	 * @param version
	 * @param sign
	 * @param sign_type
	 */
	public PtUerOrderRequest(String app, String serial, String token,
			int version, String sign, String sign_type) {
		super();
		this.app = app;
		this.serial = serial;
		this.token = token;
		this.version = version;
		this.sign = sign;
		this.sign_type = sign_type;
	}

	/**
	 * Keys appear in alphabetical order, and sign and sign_type are left out. For example, a, s,
	 * t, 2 gives "app=a&serial=s&token=t&version=2", and a null value appears as the text "null".
	 */
	public static String getSignSn(String app, String serial, String token,
			int version) {
		String ret = "";
		ret = "app=" + app + "&serial=" + serial + "&token=" + token + "&version=" + version;
		return ret;
	}

	public String getApp() {
		return app;
	}

	public String getProducts() {
		return products;
	}

	public String getSerial() {
		return serial;
	}

	public String getSign() {
		return sign;
	}
	
	public String getSign_type() {
		return sign_type;
	}
	
	public String getToken() {
		return token;
	}
	

	public int getVersion() {
		return version;
	}
	
	
	
}
