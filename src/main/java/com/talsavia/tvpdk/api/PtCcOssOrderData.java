/*
 * Order details parsed from a JSON object. Instances come only from getOrderFromJson because the
 * constructor is private. The public setters then let callers change any field except notifyUrl,
 * whose setter is private.
 */
package com.talsavia.tvpdk.api;

import org.json.JSONException;
import org.json.JSONObject;

class PtCcOssOrderData {

    private String appCode;
    private String tradeId;
    private String productName;
    private String productType;
    private String specialType;
    private double amount;
    private String notifyUrl;

    private PtCcOssOrderData(String appCode, String tradeId, String productName, String productType, String specialType, double amount, String notifyUrl) {
        this.appCode = appCode;
        this.tradeId = tradeId;
        this.productName = productName;
        this.productType = productType;
        this.specialType = specialType;
        this.amount = amount;
        this.notifyUrl = notifyUrl;
    }

    /**
     * Returns null if the text is not JSON or any of the seven keys is missing, because the
     * JSONException is caught and only printed. The notifyUrl field is read from the key callback.
     */
    protected static PtCcOssOrderData getOrderFromJson(String jsonString) {
        PtCcOssOrderData ptCcOssOrderData = null;
        try {

            JSONObject jsonObject = new JSONObject(jsonString);
            // get returns the raw value and casts it: a numeric appCode makes the cast throw
            // ClassCastException, which the JSONException catch does not handle. getString on the
            // other keys converts numbers to text instead, so 42 becomes "42".
            String appCode = (String) jsonObject.get("appCode");
            String tradeId = jsonObject.getString("tradeId");
            String productName = jsonObject.getString("productName");
            String productType = jsonObject.getString("productType");
            String specialType = jsonObject.getString("specialType");
            // getDouble accepts a number or a numeric string, so both 9.9 and "9.90" give 9.9; any
            // other value throws JSONException, and the method returns null.
            double amount = jsonObject.getDouble("amount");
            String notifyUrl = jsonObject.getString("callback");

            ptCcOssOrderData = new PtCcOssOrderData(appCode, tradeId, productName, productType, specialType, amount,notifyUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ptCcOssOrderData;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

	public String getNotifyUrl() {
		return notifyUrl;
	}

	private void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

   

}
