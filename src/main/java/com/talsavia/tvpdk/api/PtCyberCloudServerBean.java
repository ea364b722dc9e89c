/*
 * Holds one order-status reply. Only readFromJson fills it, from the keys order_sn,
 * cyber_order_sn, product_name, status and amount. In the sample, status and amount are quoted
 * strings, and org.json's getInt turns "1" into 1.
 */
package com.talsavia.tvpdk.api;

import org.json.JSONObject;

/**
 *
 *         {"order_sn":"f973d83739f1bef1",    	putao订单号
 *         "cyber_order_sn":"682131942383054848",cyber云游订单号
 *          "product_name":"隐值",
 *          "status":"1",
 *          "amount":"1"}
 */
public class PtCyberCloudServerBean {

	public static PtCyberCloudServerBean readFromJson(String json) {
		PtCyberCloudServerBean orderBean = new PtCyberCloudServerBean();
		// Every failure is swallowed. Because all reads run before the setters, any error leaves
		// null strings and 0 for status and amount, so a caller looking for status 2 finds no
		// match.
		try {
			JSONObject jObj = new JSONObject(json);
			String drataviaOrder = jObj.getString("order_sn");
			String cyberOrder = jObj.getString("cyber_order_sn");
			String productName = jObj.getString("product_name");
			int status = jObj.getInt("status");
			int amount = jObj.getInt("amount");

			orderBean.setDrataviaOrder(drataviaOrder);
			orderBean.setCyberOrder(cyberOrder);
			orderBean.setStatus(status);
			orderBean.setAmount(amount);
			orderBean.setProductName(productName);

		} catch (Exception e) {
		}
		return orderBean;
	}

	private String drataviaOrder;
	private String cyberOrder;
	private String productName;
	private int amount;

	public int getAmount() {
		return amount;
	}

	public String getCyberOrder() {
		return cyberOrder;
	}

	public String getProductName() {
		return productName;
	}

	public String getDrataviaOrder() {
		return drataviaOrder;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Defaults to 0 when parsing fails.
	 */
	private int status;

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCyberOrder(String cyberOrder) {
		this.cyberOrder = cyberOrder;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setDrataviaOrder(String drataviaOrder) {
		this.drataviaOrder = drataviaOrder;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
