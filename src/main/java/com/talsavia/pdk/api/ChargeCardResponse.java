/*
 * Turns the JSON reply of a card submission into a value object, maps submission codes to display
 * texts, and renders the fields as a query string. parse tolerates missing keys one field at a
 * time. toQueryString reads back through the getters, so any field parse left at its default
 * appears there as an empty string or 0.
 */
package com.talsavia.pdk.api;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed reply to submitting a card. Here status is kept as a string, while CardPayResult stores
 * it as an int.
 */
class ChargeCardResponse {

	/**
	 * All fields are set once, in the constructor; there are no setters.
	 */
	private String orderId;
	private String cardOrder;
	private String status;
	private String message;
	private String sign;
	private String signType;
	private int code;
	
	/**
	 * Submission codes are 0 and 1001–1008. Any other code gets the unknown-error text from
	 * describeCode.
	 */
	private static final TreeMap<Integer, String> codeMessages = new TreeMap<Integer, String>();
	
	static {
		codeMessages.put(0, "提交成功");
		codeMessages.put(1001, "卡号或密码错误");
		codeMessages.put(1002, "卡面值校验失败");
		codeMessages.put(1003, "充值卡校验异常");
		codeMessages.put(1004, "提交支付失败");
		codeMessages.put(1005, "订单号重复");
		codeMessages.put(1006, "支付方式未开通");
		codeMessages.put(1007, "业务状态不可用");
		codeMessages.put(1008, "其他错误");
	}
	
	protected ChargeCardResponse(String order_id, String card_order, String status, String message, String sign, String sign_type, int code) {
		this.orderId = order_id;
		this.cardOrder = card_order;
		this.status = status;
		this.message = message;
		this.sign = sign;
		this.signType = sign_type;
		this.code = code;
	}
	
	/**
	 * Returns null only when the text is not a JSON object. Each field is read in its own try, so
	 * missing keys keep their defaults: empty strings, and 0 for code.
	 */
	protected static ChargeCardResponse parse(String jsonString) {
		// Stays null unless the text parses as a JSON object.
		ChargeCardResponse result = null;
		JSONObject jsonObj = null;
		// These defaults stand for each key that is missing or fails to read.
		String order_id = "", card_order = "", status = "", message = "", sign = "", sign_type = "";
		int code = 0;
		try {
			// A non-JSON text such as "oops" throws here and is printed, which leaves jsonObj
			// null, so parse returns null.
			jsonObj = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (jsonObj != null) {
			try {
				// get plus a cast, so the value must be a JSON string. A missing key is ignored
				// without a stack trace.
				order_id = (String)jsonObj.get("order");
			} catch (JSONException e) {
				;
			}
			
			try {
				// Unlike the cast above, getString also turns a JSON number or boolean into its
				// text.
				card_order = jsonObj.getString("card_order");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				status = jsonObj.getString("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				message = jsonObj.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				sign = jsonObj.getString("sign");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				sign_type = jsonObj.getString("sign_type");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// getInt accepts a number or a numeric string, so both "1005" and 1005 give 1005;
				// any other text leaves code at 0.
				code = jsonObj.getInt("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Built whenever the text is an object, so {} yields an instance holding only
			// defaults.
			result = new ChargeCardResponse(order_id, card_order, status, message, sign, sign_type, code);

		}

		return result;
	}
	
	/**
	 * For example, 1005 returns its table entry, while 42 returns the unknown-error text ending in
	 * "(42)".
	 */
	public static String describeCode(int code) {
		// The code is boxed for the TreeMap lookup; a code with no entry gives null and falls
		// through to the unknown text below.
		String message = codeMessages.get(code);
		if (message == null)
			message = "未知错误(" + code + ")";
		
		return message;
	}
	
	/**
	 * Same alphabetical key order as CardPayResult.toQueryString. Here order comes from orderId,
	 * and the sign fields are left out.
	 */
	protected static String toQueryString(ChargeCardResponse result) {
		// Values are appended as they are, with no URL encoding. For example, card order C1, code
		// 0, message ok, order O1 and status 1 give
		// card_order=C1&code=0&message=ok&order=O1&status=1.
		StringBuffer sb = new StringBuffer();
		sb.append("card_order=" + result.getCardOrder());
		sb.append("&code=" + result.getCode());
		sb.append("&message=" + result.getMessage());
		sb.append("&order=" + result.getOrderId());
		sb.append("&status=" + result.getStatus());
		return sb.toString();
	}

	public String getOrderId() {
		return orderId;
	}

	public String getCardOrder() {
		return cardOrder;
	}

	public String getStatus() {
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
}
