/*
 * Parses a reply with the keys PID, order and extra into a bean. On a JSONException it prints the
 * error and returns the bean with all three fields null.
 */
package com.talsavia.tvpdk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PtDangBeiServerBean {

	public static PtDangBeiServerBean readFromJson(String json) {

		PtDangBeiServerBean dbServerBean = new PtDangBeiServerBean();
		try {
			JSONObject jObj = new JSONObject(json);
			String pid = jObj.getString("PID");
			String order = jObj.getString("order");
			String extra = jObj.getString("extra");

			// Runs only after all three keys were read, so it never logs a partial result.
			Debug.d("PtDangBeiServerBean readFromJson pid:" + pid + " order:"
					+ order + " extra:" + extra);

			dbServerBean.setPid(pid);
			dbServerBean.setOrder(order);
			dbServerBean.setExtra(extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dbServerBean;
	}

	private String pid;
	private String order;
	private String extra;

	public String getExtra() {
		return extra;
	}

	public String getOrder() {
		return order;
	}

	public String getPid() {
		return pid;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

}
