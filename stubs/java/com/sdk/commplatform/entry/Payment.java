// Stand-in for the Unicom TV billing SDK's payment value com.sdk.commplatform.entry.Payment.
package com.sdk.commplatform.entry;

public class Payment {
	public String tradeNo;
	public String subject;
	public String desc;
	public String productId;
	public double amount;
	public String currency;
	public String note;
	public String notifyURL;

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public void setNotifyURL(String notifyURL) {
		this.notifyURL = notifyURL;
	}
}
