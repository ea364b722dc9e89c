/*
 * Parses an error reply with err_desc and error keys into a small holder; only errDesc has a
 * getter.
 */
package com.talsavia.pdk.api;

import org.json.JSONException;
import org.json.JSONObject;

class ErrorResponse {
	private String errDesc;
	private String error;

	public ErrorResponse(String err_desc, String error) {
		this.errDesc = err_desc;
		this.error = error;
	}

	public String getErrDesc() {
		return errDesc;
	}

	/**
	 * Both keys are required: if the text is not JSON or either key is missing, the stack trace is
	 * printed and null is returned.
	 */
	protected static ErrorResponse parse(String jsonString) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String errDesc = jsonObj.getString("err_desc");
			String err = jsonObj.getString("error");
			return new ErrorResponse(errDesc, err);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
