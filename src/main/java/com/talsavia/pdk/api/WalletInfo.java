/*
 * Wallet state parsed from a JSON object with integer code and amount. Only amount has a getter.
 * parse returns null instead of throwing, so a null result means the text did not parse.
 */
package com.talsavia.pdk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletInfo {
	private int code;
	private int amount;
	
	public WalletInfo(int code, int amount) {
		this.code = code;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	/**
	 * Both code and amount are required. If either is missing or not an integer, or the text is
	 * not JSON, the result is null.
	 */
	protected static WalletInfo parse(String jsonString) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			int code = jsonObj.getInt("code");
			int amount = jsonObj.getInt("amount");
			return new WalletInfo(code, amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
