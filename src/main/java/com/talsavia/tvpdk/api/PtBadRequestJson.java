/*
 * Holds an API error reply. Instances built by getFromJson have only err_desc and error set;
 * err_code, sign_type and sign stay null and request_date stays 0. Only the five-argument
 * constructor sets those fields.
 */
package com.talsavia.tvpdk.api;

import org.json.JSONException;
import org.json.JSONObject;

class PtBadRequestJson {
	public final static String ERROR_CODE = "err_code";
	public final static String ERROR_DESC = "err_desc";
	public final static String REQUEST_DATE = "request_date";
	public final static String SIGN_TYPE = "sign_type";
	public final static String SIGN = "sign";
	public final static String ERROR = "error";

	private String err_code = null;
	private String err_desc = null;
	private String error = null;
	private long request_date;
	private String sign_type;
	@SuppressWarnings("unused")
	private String sign;

	public PtBadRequestJson(String err_desc, String error) {
		this.err_desc = err_desc;
		this.error = error;
	}

	public PtBadRequestJson(String err_code, String err_desc, long request_date,
			String sign_type, String sign) {
		this.err_code = err_code;
		this.err_desc = err_desc;
		this.request_date = request_date;
		this.sign_type = sign_type;
		this.sign = sign;

	}

	/**
	 * Returns null when the text is not a JSON object or lacks either err_desc or error, because
	 * getString throws JSONException for a missing key and the exception is only printed. All
	 * other keys are ignored.
	 */
	@SuppressWarnings("unused")
	protected static PtBadRequestJson getFromJson(String jsonString) {
		PtBadRequestJson ptBadRequestJson = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String err_desc = jsonObject.getString(ERROR_DESC);
			String error = jsonObject.getString(ERROR);
			ptBadRequestJson = new PtBadRequestJson(err_desc, error);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ptBadRequestJson;
	}

	public String getErrCode() {
		return err_code;
	}

	public String getErrDesc() {
		return err_desc;
	}

	public String getError() {
		return error;
	}

	/**
	 * The long request_date is widened to a double on return.
	 */
	public double getRequestData() {
		return request_date;
	}

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return sign_type;
	}

}
