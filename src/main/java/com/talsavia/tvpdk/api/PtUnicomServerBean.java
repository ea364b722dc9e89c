/*
 * Parses a JSON string into a Payment by reading eight fields and passing each to the matching
 * Payment setter.
 */
package com.talsavia.tvpdk.api;

import com.sdk.commplatform.entry.Payment;

import org.json.JSONObject;

/**
 * 
 * 联通支付下单bean
 *
 */
public class PtUnicomServerBean {
	
	
	public static Payment readFromJson(String jsonparam){
		Payment payment = new Payment();

		// Every read comes before every setter, so any missing key, wrong type, null or malformed
		// input skips all setters. The Payment is then returned with nothing set, and the
		// exception is only printed.
		try {
			JSONObject jsonObject = new JSONObject(jsonparam);
			String tradeNo =jsonObject.getString("tradeNo");
			String subject =jsonObject.getString("subject");
			String desc =jsonObject.getString("desc");
			String productId =jsonObject.getString("productId");
			Double amount =jsonObject.getDouble("amount");
			String currency =jsonObject.getString("currency");
			String note =jsonObject.getString("note");
			String notifyURL =jsonObject.getString("notifyURL");
			
			Debug.d("unicom", " amount:"+amount);
			payment.setTradeNo(tradeNo);
			payment.setSubject(subject);
			payment.setDesc(desc);
			payment.setProductId(productId);
			payment.setAmount(amount);
			payment.setCurrency(currency);
			payment.setNote(note);
			payment.setNotifyURL(notifyURL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payment;
	}
}
