/*
 * Holds product and pricing strings for one order. It has no setters, and getOrderFromJson is the
 * only code here that builds it, from seven string keys.
 */
package com.talsavia.tvpdk.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 价钱和产品的信息
 */
class PtDamaiOrder {

	protected static PtDamaiOrder getOrderFromJson(String json) {
		// Returns null on a JSONException, unlike the other parsers here, which return an empty
		// object. Callers have to check for null.
		PtDamaiOrder order = null ;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Unlike getString, the cast needs a real JSON string. A number raises
			// ClassCastException, and the catch below does not handle that.
			String chargingDuration = (String) jsonObject.get("chargingDuration");
			
			String productname = jsonObject.getString("productName");
			String token = jsonObject.getString("token");
			String appendAttr = jsonObject.getString("appendAttr");
			String partnerId = jsonObject.getString("partnerId");
			String chargingName = jsonObject.getString("chargingName");
			// getString also accepts numbers and returns their text, so a numeric cashAmt is kept
			// as a string.
			String cashAmt = jsonObject.getString("cashAmt");
			
			order = new PtDamaiOrder(productname, cashAmt, chargingName, chargingDuration, partnerId, appendAttr, token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return order;
	}
	
	private String productName;
	private String cashAmt;
	private String chargingName;
	private String chargingDuration;
	private String partnerId;
	private String appendAttr;
	private String token;

	protected PtDamaiOrder(String productName,String cashAmt,String chargingName,String chargingDuration,String partnerId,String appendAttr,String token)
	{
		this.productName = productName;
		this.cashAmt = cashAmt;
		this.chargingName = chargingName;
		this.chargingDuration = chargingDuration;
		this.partnerId = partnerId;
		this.appendAttr = appendAttr;
		this.token = token;
	}
	
	public String getAppendAttr() {
		return appendAttr;
	}
	
	public String getCashAmt() {
		return cashAmt;
	}
	
	public String getChargingDuration() {
		return chargingDuration;
	}
	
	public String getChargingName() {
		return chargingName;
	}
	
	public String getPartnerId() {
		return partnerId;
	}
	
	public String getProductName() {
		return productName;
	}
	
	public String getToken() {
		return token;
	}
}
