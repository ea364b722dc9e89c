/*
 * Holds the app, token, serial and version of a request, all as strings, along with sign and
 * sign_type. It also builds a query-style string from the first four values.
 */
package com.talsavia.tvpdk.api;

/**
 * 
 * @ClassName: PtUserRequest
 */
public class PtUserRequest {

	/**
	 * 葡萄appID
	 */
	private String app;
	/**
	 * 用户识别码
	 */
	private String token;
	/**
	 * 电视识别码
	 */
	private String serial;
	/**
	 * 版本号
	 */
	private String version;
	
	private String sign;
	
	private String sign_type;
	
	
	/**
	 * Takes token before serial, while getUserSignSn takes serial before token, so each caller
	 * must follow its own parameter order.
	 */
	public PtUserRequest(String app, String token, String serial,
			String version, String sign, String sign_type) {
		super();
		this.app = app;
		this.token = token;
		this.serial = serial;
		this.version = version;
		this.sign = sign;
		this.sign_type = sign_type;
	}
	
	/**
	 * Keys appear alphabetically. For example, a, s, t, "1.0" gives
	 * "app=a&serial=s&token=t&version=1.0".
	 */
	public static String getUserSignSn(String app,String serial,String token,
			String version){
		String ret = "";
		ret  = "app="+app+"&serial="+serial+"&token="+token+"&version="+version;
		return ret;
	}

	public String getApp() {
		return app;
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

	public String getVersion() {
		return version;
	}
	
	
	

}
