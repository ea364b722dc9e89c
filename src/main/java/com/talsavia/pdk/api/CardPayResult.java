/*
 * Models the reply to a card payment. parse turns a JSON reply into an instance, and describeCode
 * maps a numeric code to a display message from a fixed table. toQueryString rebuilds some of the
 * fields as a key=value string. parse reads each key separately, so one missing key leaves only
 * that field at its default.
 */
package com.talsavia.pdk.api;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

class CardPayResult {
	private String order;
	private String cardOrder;
	private int status;
	private String message;
	private String sign;
	private String signType;
	private int code;
	
	/**
	 * Code-to-message table filled once in the static block and read only through describeCode.
	 */
	private static TreeMap<Integer, String> codeMessages = new TreeMap<Integer, String>();
	
	static {
		codeMessages.put(-1, "未接受到支付结果");
		codeMessages.put(0, "支付成功");
		codeMessages.put(2001, "支付失败(2001)");
		codeMessages.put(2002, "此卡无效(2002)");
		codeMessages.put(2003, "提交过于频繁，请稍后再试(2003)");
		codeMessages.put(2004, "卡内余额不足(2004)");
		codeMessages.put(2005, "此卡已被使用(2005)");
		codeMessages.put(2006, "磁卡正在处理中(2006)");
	}
	
	protected CardPayResult(String order, String card_order, int status, String message, String sign, String signType, int code) {
		this.order = order;
		this.cardOrder = card_order;
		this.status = status;
		this.message = message;
		this.sign = sign;
		this.signType = signType;
		this.code = code;
	}

	public String getOrder() {
		return order;
	}

	public String getCardOrder() {
		return cardOrder;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getSign() {
		return sign;
	}

	public int getCode() {
		return code;
	}
	
	/**
	 * Returns null only when the text is not valid JSON. Each key has its own try block, so a
	 * missing key keeps its default (empty string, or 0 for status and code) and the others still
	 * load; e.g. {"order":"A1","code":2004} yields order A1, code 2004, status 0 and an empty
	 * card_order.
	 */
	protected static CardPayResult parse(String jsonString) {
		CardPayResult result = null;
		JSONObject jsonObj = null;
		String order = "", card_order = "", message2 = "", sign2 = "", signType2 = "";
		int status2 = 0;
		int code2 = 0;
		try {
			jsonObj = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (jsonObj != null) {
			try {
				// A missing order is ignored without a stack trace, unlike the other keys; the
				// cast expects a JSON string, and a ClassCastException from it is not caught here.
				order = (String)jsonObj.get("order");
			} catch (JSONException e) {
				;
			}
			
			try {
				card_order = jsonObj.getString("card_order");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				status2 = jsonObj.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				message2 = jsonObj.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				sign2 = jsonObj.getString("sign");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				signType2 = jsonObj.getString("sign_type");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				code2 = jsonObj.getInt("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			result = new CardPayResult(order, card_order, status2, message2, sign2, signType2, code2);

		}

		return result;
	}
	
	/**
	 * Known codes -1, 0 and 2001 to 2006 use the table; any other code falls back to a generic
	 * message ending in the code in parentheses, e.g. 3000 gives "...(3000)".
	 */
	public static String describeCode(int code) {
		String message = codeMessages.get(code);
		if (message == null)
			message = "未知错误(" + code + ")";

		return message;
	}
	
	/**
	 * Emits card_order, code, message, order and status in alphabetical key order; sign and
	 * signType are not included and message is not URL encoded.
	 */
	protected static String toQueryString(CardPayResult result) {
		StringBuffer sb = new StringBuffer();
		sb.append("card_order=" + result.getCardOrder());
		sb.append("&code=" + result.getCode());
		sb.append("&message=" + result.getMessage());
		sb.append("&order=" + result.getOrder());
		sb.append("&status=" + result.getStatus());
		return sb.toString();
	}
}
