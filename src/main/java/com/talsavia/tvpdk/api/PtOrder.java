/*
 * Turns the order-create response into a PtOrder, rebuilds the string its sign covers with
 * getPurchaseSignSn, and splits the extra text into PtOrderExtra entries for the QR channels. The
 * three static methods work independently. getPurchaseSignSn needs a non-null order, so a null
 * from the parser must be checked first.
 */
package com.talsavia.tvpdk.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A signed TV order as returned by the order-create call.
 * JSON fields: order (String, order id), amount (int, fen), pay_type (String), extra (String holding
 * the channel's JSON text), sign (sign_type rsa is not read). The sign covers
 * "amount=..&extra=..&order=..&pay_type=..", keys in this order. For the QR channels extra is a
 * JSON array of {kind, payurl, payinfo} entries (kind weixin, alipay or yinghua).
 */
class PtOrder {

    private String order;
    private int amount;
    private String payType;
    private String extra;
    private String sign;

    /**
     * Returns null if any key is missing or mistyped.
     */
    static PtOrder getPurchaseFromJson(String json) {
        // order is assigned only after all five fields parse, so a half-filled PtOrder is never
        // returned.
        PtOrder order = null;
        try {
            JSONObject obj = new JSONObject(json);
            PtOrder tmp = new PtOrder();
            tmp.order = obj.getString("order");
            // getInt also accepts a number sent as a string, such as "600".
            tmp.amount = obj.getInt("amount");
            tmp.payType = obj.getString("pay_type");
            tmp.extra = obj.getString("extra");
            tmp.sign = obj.getString("sign");
            order = tmp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return order;
    }

    static String getPurchaseSignSn(PtOrder order) {
        // Values are joined without URL-encoding, so they match the raw field text. For example,
        // amount 600, extra "[]", order "A1" and pay_type "qr" give
        // amount=600&extra=[]&order=A1&pay_type=qr.
        String queryString = "";
        queryString += "amount=" + order.getAmount();
        queryString += "&extra=" + order.getExtra();
        queryString += "&order=" + order.getOrder();
        queryString += "&pay_type=" + order.getPayType();
        return queryString;
    }

    /**
     * On any failure parsing stops and the entries read so far are returned, so the list is never
     * null. A missing payurl or payinfo is left null.
     */
    static List<PtOrderExtra> getOrderFromExtra(String extra) {
        List<PtOrderExtra> extraList = new ArrayList<PtOrderExtra>();
        try {
            JSONArray array = new JSONArray(extra);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                PtOrderExtra value = new PtOrderExtra();
                // A missing kind throws, which ends the loop, so that entry and all later ones are
                // dropped. An extra that is not a JSON array gives an empty list.
                value.setKind(obj.getString("kind"));
                value.setPayUrl(obj.optString("payurl", null));
                value.setPayInfo(obj.optString("payinfo", null));
                Debug.d("PtOrder kind:" + value.getKind() + " ,payUrl:" + value.getPayUrl());
                extraList.add(value);
            }
        } catch (Exception e) {
        }
        return extraList;
    }

    String getOrder() {
        return order;
    }

    int getAmount() {
        return amount;
    }

    String getPayType() {
        return payType;
    }

    String getExtra() {
        return extra;
    }

    String getSign() {
        return sign;
    }
}
