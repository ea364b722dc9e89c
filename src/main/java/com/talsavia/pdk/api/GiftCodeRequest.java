/*
 * Read-only pair of app id and gift code, set once by the constructor and exposed through getters.
 */
package com.talsavia.pdk.api;

/**
 * Gift-code exchange: the app id and the code, posted with the user token (not signed).
 */
class GiftCodeRequest {
	private String app;
	private String giftCode;

	GiftCodeRequest(String app, String giftCode, String token) {
		this.app = app;
		this.giftCode = giftCode;
	}

	public String getApp() {
		return app;
	}

	public String getGiftCode() {
		return giftCode;
	}
}
