// Stand-in for the Unicom TV billing SDK's pay result value com.sdk.commplatform.entry.PayResult.
package com.sdk.commplatform.entry;

public class PayResult {
	private final String tradeStatus;
	private final String note;
	private final String consumeStreamId;

	public PayResult(String tradeStatus, String note, String consumeStreamId) {
		this.tradeStatus = tradeStatus;
		this.note = note;
		this.consumeStreamId = consumeStreamId;
	}

	public String getTradeStatus() {
		return tradeStatus;
	}

	public String getNote() {
		return note;
	}

	public String getConsumeStreamId() {
		return consumeStreamId;
	}
}
