/*
 * Holds the seven fields of a product request behind getters. Also builds a fixed-order key=value
 * string from five request values.
 */
package com.talsavia.tvpdk.api;

public class PtProductRequest {

	String app;
	String products;
	String serial;
	int version;
	String sign;
	String sign_type;
	String token;

	public PtProductRequest(String app, String products, String serial, int version, String sign, String sign_type, String token) {
		this.app = app;
		this.products = products;
		this.serial = serial;
		this.version = version;
		this.sign = sign;
		this.sign_type = sign_type;
		this.token = token;
	}

	/**
	 * Joins the values in the order app, product, serial, token, version with '&' and applies no
	 * URL encoding. A null value appears as "null". For example, a, p, s, t and 2 give
	 * app=a&product=p&serial=s&token=t&version=2.
	 */
	public static String getSignSn(String app, String product, String serial, String token, int version) {
		String app_sln = "app=" + app;
		String product_sln = "&product=" + product;
		String serial_sln = "&serial=" + serial;
		String token_sln = "&token=" + token;
		String version_sln = "&version=" + version;
		return app_sln + product_sln + serial_sln + token_sln + version_sln;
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
