/*
 * Result of a gift-code exchange built on PtReceipt, with a public numeric code and message that
 * parse fills.
 */
package com.talsavia.pdk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCodeResult extends PtReceipt {
	public int code;
	public String message;
	
	/**
	 * Never returns null. Fields read before a failure are kept; a missing message, for example,
	 * leaves code set and message null.
	 */
	protected static GiftCodeResult parse(String jsonString) {
		// Created before parsing, so a text that is not JSON returns an object with code 0 and
		// message null.
		GiftCodeResult result = new GiftCodeResult();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			result.code = jsonObj.getInt("code");
			result.message = jsonObj.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
