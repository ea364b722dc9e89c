/*
 * Holds the fields of a payment order and fills seven of them from a JSON response.
 * getOrderFromJson parses the text and reads every key before it calls any setter, so the seven
 * fields are either all set or all left null. notifyUrl, alipayUserAmount and platformId are never
 * read from JSON and stay null unless a caller sets them.
 */
package com.talsavia.tvpdk.api;

import org.json.JSONException;
import org.json.JSONObject;

class PtHisenseOrderData {

    private String action;
    private String appName;
    private String packageName;
    private String paymentMD5Key;
    private String goodsName;
    private String goodsPrice;
    private String tradeNum;
    private String notifyUrl;
    private String alipayUserAmount;
    private String platformId;

    /**
     * Returns a new object in every case, never null. A malformed string or any missing key makes
     * getString throw JSONException before the first setter runs. The result then has every field
     * null, and only a stack trace is printed.
     */
    protected static PtHisenseOrderData getOrderFromJson(String response) {
        PtHisenseOrderData hisenseOrder = new PtHisenseOrderData();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The cast throws ClassCastException, which is not caught here, if action holds a
            // non-string value such as a number. The getString calls below return a number's text
            // instead.
            String action = (String) jsonObject.get("action");
            String appName = jsonObject.getString("appName");
            String packageName = jsonObject.getString("packageName");
            String paymentMD5Key = jsonObject.getString("paymentMD5Key");
            String goodsName = jsonObject.getString("goodsName");
            String goodsPrice = jsonObject.getString("goodsPrice");
            String tradeNum = jsonObject.getString("tradeNum");
            hisenseOrder.setAction(action);
            hisenseOrder.setAppName(appName);
            hisenseOrder.setPackageName(packageName);
            hisenseOrder.setPaymentMD5Key(paymentMD5Key);
            hisenseOrder.setGoodsName(goodsName);
            hisenseOrder.setGoodsPrice(goodsPrice);
            hisenseOrder.setTradeNum(tradeNum);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hisenseOrder;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPaymentMD5Key() {
        return paymentMD5Key;
    }

    public void setPaymentMD5Key(String paymentMD5Key) {
        this.paymentMD5Key = paymentMD5Key;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getAlipayUserAmount() {
        return alipayUserAmount;
    }

    public void setAlipayUserAmount(String alipayUserAmount) {
        this.alipayUserAmount = alipayUserAmount;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

}
