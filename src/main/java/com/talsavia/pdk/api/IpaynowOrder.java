/*
 * Holds the iPaynow order fields the server sends and exposes them through plain getters and
 * setters. parse reads the outer gateway key and parses the parameters text as a second JSON
 * object. It reads seventeen keys from that object into locals, then copies them in with the
 * setters, logging each stage. Any exception inside the try is printed and swallowed, so callers
 * always get an instance. A failed parse shows only as null fields and a 0 amount.
 */
package com.talsavia.pdk.api;

import org.json.JSONObject;

/**
 * iPaynow gateway parameters parsed from the server's JSON reply.
 */
public class IpaynowOrder {
	/**
	 * Read from the outer object; every other field comes from the inner parameters object.
	 */
	private String gateway;
	private String charset;
	private String deviceType;
	private String payChannelType;
	private String notifyUrl;
	private String appId;
	private String signature;
	private String version;
	/**
	 * The only numeric field, and it is 0 when parse fails.
	 */
	private int orderAmount;
	private String orderName;
	private String orderDetail;
	private String orderNo;
	private String orderType;
	/**
	 * Kept as the received text; nothing here parses it as a time.
	 */
	private String orderStartTime;
	private String consumerCreateIp;
	private String extraParam;
	private String funcode;
	private String currencyType;
	private String signType;

	/**
	 * Expects {"gateway": ..., "parameters": ...}. "parameters" may be a JSON object or a string
	 * holding one, since getString turns either into text that is parsed again below.
	 */
	public static IpaynowOrder parse(String gateWayJSON) {
		Debug.d("xpp", "*****************: ,json:"
				+ gateWayJSON);
		// Created before the try, so even a null or non-JSON text returns this empty instance
		// rather than null.
		IpaynowOrder order = new IpaynowOrder();
		JSONObject obj = null;
		try {
			// A null argument makes this constructor throw, and the broad Exception catch below
			// covers that case as well.
			obj = new JSONObject(gateWayJSON);

			Debug.d("xpp", ".......:"+obj);
			// Every key is read before any setter runs, so a missing or mistyped key leaves all
			// fields null or 0. The exception is caught, so parse never returns null.
			String gateWay = obj.getString("gateway");
			String params = obj.getString("parameters");
			Debug.d("xpp", "gateWay:" + gateWay
					+ " ,params:" + params);
			// obj now holds the inner object, so only parameter keys are read from here on.
			obj = new JSONObject(params);
			String charset = obj.getString("mhtCharset");
			String orderStartTime = obj.getString("mhtOrderStartTime");
			// mhtOrderAmt must be a number or a numeric string. Anything else fails the whole
			// parse.
			int orderAmount = obj.getInt("mhtOrderAmt");
			// payChannelType, notifyUrl, funcode, deviceType, appId, version and consumerCreateIp
			// have no mht prefix in the JSON, unlike the other parameter keys.
			String payChannelType = obj.getString("payChannelType");
			String notifyUrl = obj.getString("notifyUrl");
			String orderNo = obj.getString("mhtOrderNo");
			String funcode = obj.getString("funcode");
			String deviceType = obj.getString("deviceType");
			String orderName = obj.getString("mhtOrderName");
			String appId = obj.getString("appId");
			String signType = obj.getString("mhtSignType");
			String orderDetail = obj.getString("mhtOrderDetail");
			String orderType = obj.getString("mhtOrderType");
			// The signature is stored as received; nothing here checks it.
			String signature = obj.getString("mhtSignature");
			String currencyType = obj.getString("mhtCurrencyType");
			String version = obj.getString("version");
			String consumerCreateIp = obj.getString("consumerCreateIp");
			order.setGateway(gateWay);
			order.setCharset(charset);
			order.setOrderStartTime(orderStartTime);
			order.setOrderAmount(orderAmount);
			order.setPayChannelType(payChannelType);
			order.setNotifyUrl(notifyUrl);
			// extraParam is never read from the JSON and is always empty after a successful parse.
			order.setExtraParam("");
			order.setOrderNo(orderNo);
			order.setFuncode(funcode);
			order.setDeviceType(deviceType);
			order.setOrderName(orderName);
			order.setAppId(appId);
			order.setSignType(signType);
			order.setOrderDetail(orderDetail);
			order.setOrderType(orderType);
			order.setSignature(signature);
			order.setCurrencyType(currencyType);
			order.setVersion(version);
			order.setConsumerCreateIp(consumerCreateIp);

			// orderDetail, version and consumerCreateIp are set but left out of this log line, and
			// orderName and appId are printed with no space between them.
			Debug.d("xppp", "gateWay:" + order.getGateway()
					+ " ,params:" + order.getCharset() + " "
					+ order.getOrderStartTime() + " "
					+ order.getOrderAmount() + " "
					+ order.getPayChannelType() + " "
					+ order.getNotifyUrl() + " "
					+ order.getExtraParam() + " " + order.getOrderNo()
					+ " " + order.getFuncode() + " "
					+ order.getDeviceType() + " " + order.getOrderName()
					+ order.getAppId() + " " + order.getSignType()
					+ " " + order.getOrderType() + " "
					+ order.getSignature() + " " + order.getCurrencyType());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}

	public String getGateway() {
		return gateway;
	}

	/**
	 * The setters are public, so callers can change a parsed order after parse; parse itself
	 * writes every field through them.
	 */
	public void setOrderAmount(int orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public int getOrderAmount() {
		return orderAmount;
	}

	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public void setOrderStartTime(String orderStartTime) {
		this.orderStartTime = orderStartTime;
	}

	public String getOrderStartTime() {
		return orderStartTime;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getCharset() {
		return charset;
	}

	public void setPayChannelType(String payChannelType) {
		this.payChannelType = payChannelType;
	}

	public String getPayChannelType() {
		return payChannelType;
	}

	public void setExtraParam(String extraParam) {
		this.extraParam = extraParam;
	}

	public String getExtraParam() {
		return extraParam;
	}

	public void setFuncode(String funcode) {
		this.funcode = funcode;
	}

	public String getFuncode() {
		return funcode;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setConsumerCreateIp(String consumerCreateIp) {
		this.consumerCreateIp = consumerCreateIp;
	}

	public String getConsumerCreateIp() {
		return consumerCreateIp;
	}
}
