/*
 * Builds request URLs and POST form bodies for a payment API on one fixed host. The methods that
 * return a String URL-encode each argument with URLEncoder and append it as name=value after a
 * fixed path, the first pair without an ampersand and the rest with one. The methods that return
 * an HttpEntity collect name/value pairs in a list and wrap them in a UrlEncodedFormEntity. All
 * methods are static and keep no state beyond a debug log line, so they can be called in any
 * order. The sign and sign_type values are passed through unchanged; nothing here computes them.
 */
package com.talsavia.pdk.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

class ApiRequestBuilder {
    /**
     * The result has the form …/giftexchange/?token=<token>, with the token URL-encoded.
     */
    protected static String getGiftExchangeApi(String token) {
        Debug.d("PtApiManager", " getProductRequestApi()");
        // URLEncoder.encode throws NullPointerException on a null argument, so token, like the
        // other String arguments encoded this way in this class, must be non-null.
        String tokenParam = "?token=" + URLEncoder.encode(token);
        return "https://api.gamestore.example/api/v1/wallet/putaocoingift/giftexchange/" + tokenParam;
    }

    /**
     * Builds the product query URL with app, product, token, serial, version, sign and sign_type
     * in that order; productIds may be one id or several ids joined by commas.
     */
    protected static String getProductListApi(String app, String productIds, String token,
                                               String serial, int version, String sign, String signType) {
        Debug.d("PtApiManager", " getProductListApi()");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.gamestore.example");
        urlBuilder.append("/api/v1/product/query/?");

        String appParam = "app=" + URLEncoder.encode(app);
        urlBuilder.append(appParam);

        // Each id is encoded on its own and rejoined with a raw comma, because encoding the whole
        // list would turn the separators into %2C; for example "a b,c" gives &product=a+b,c.
        if (productIds.contains(",")) {
            // String.split drops trailing empty entries, so "a,b," yields &product=a,b, while a
            // leading comma keeps an empty first id, so ",a" gives &product=,a.
            String[] ids = productIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                if (i == 0) {
                    urlBuilder.append("&product=" + URLEncoder.encode(ids[i]));
                } else {
                    urlBuilder.append("," + URLEncoder.encode(ids[i]));
                }
            }
        } else {
            // Without a comma the whole string is encoded as one value; an empty productIds gives
            // &product= with no value.
            String singleProduct = "&product=" + URLEncoder.encode(productIds);
            urlBuilder.append(singleProduct);
        }

        String tokenParam = "&token=" + URLEncoder.encode(token);
        urlBuilder.append(tokenParam);
        String serialParam = "&serial=" + URLEncoder.encode(serial);
        urlBuilder.append(serialParam);
        // The int version is turned into its decimal text before encoding, so 3 is sent as
        // version=3.
        String versionParam = "&version=" + URLEncoder.encode(String.valueOf(version));
        urlBuilder.append(versionParam);
        String signParam = "&sign=" + URLEncoder.encode(sign);
        urlBuilder.append(signParam);
        String signTypeParam = "&sign_type=" + URLEncoder.encode(signType);
        urlBuilder.append(signTypeParam);

        return urlBuilder.toString();
    }

    /**
     * Unlike the other query builders, this one puts token first after the question mark, followed
     * by app, order_sn, sign and sign_type.
     */
    protected static String getChargeQueryApi(String app, String token, String orderSn,
                                              String sign, String signType) {
        Debug.d("PtApiManager", " getProductRequestApi()");
        String tokenParam = "?token=" + URLEncoder.encode(token);
        String appParam = "&app=" + URLEncoder.encode(app);
        String orderSnParam = "&order_sn=" + URLEncoder.encode(orderSn);
        String signParam = "&sign=" + URLEncoder.encode(sign);
        String signTypeParam = "&sign_type=" + URLEncoder.encode(signType);

        return "https://api.gamestore.example/api/v1/wallet/charge/query/"
                + tokenParam + appParam + orderSnParam + signParam + signTypeParam;
    }

    protected static String getReceiptQueryApi(String app, String token, String serial,
                                               String sign, String signType, String version) {
        Debug.d("PtApiManager", " getReceipteListApi()");

        String appParam = "app=" + URLEncoder.encode(app);
        String tokenParam = "&token=" + URLEncoder.encode(token);
        String serialParam = "&serial=" + URLEncoder.encode(serial);
        // version is a String here, and String.valueOf turns a null version into the text null, so
        // unlike the other arguments a null version does not throw but is sent as version=null.
        String versionParam = "&version=" + URLEncoder.encode(String.valueOf(version));
        String signParam = "&sign=" + URLEncoder.encode(sign);
        String signTypeParam = "&sign_type=" + URLEncoder.encode(signType);

        return "https://api.gamestore.example/api/v1/receipt/query/?"
                + appParam + tokenParam + serialParam + versionParam + signParam + signTypeParam;
    }

    /**
     * Same pattern as the receipt query with an extra order parameter after token, so the pairs
     * run app, token, order, version, serial, sign, sign_type.
     */
    protected static String getOrderCheckApi(String app, String token, String order, String version,
                                             String serial, String sign, String signType) {
        Debug.d("PtApiManager", " getProductRequestApi()");

        String appParam = "app=" + URLEncoder.encode(app);
        String tokenParam = "&token=" + URLEncoder.encode(token);
        String orderParam = "&order=" + URLEncoder.encode(order);
        String versionParam = "&version=" + URLEncoder.encode(String.valueOf(version));
        String serialParam = "&serial=" + URLEncoder.encode(serial);
        String signParam = "&sign=" + URLEncoder.encode(sign);
        String signTypeParam = "&sign_type=" + URLEncoder.encode(signType);

        return "https://api.gamestore.example/api/v1/order/check/?"
                + appParam + tokenParam + orderParam + versionParam + serialParam
                + signParam + signTypeParam;
    }

    protected static String getYeepayCardQueryApi(boolean isCharge, String app, String cardOrder,
                                                  String sign, String signType) {
        String orderType = "";
        Debug.d("PtApiManager", " getYeepayChargedCardStatusApi()");

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.gamestore.example");
        urlBuilder.append("/api/v1/yeepay/card/query/?");

        // When isCharge is true the query starts with order_type=charge and app gets a leading
        // ampersand; otherwise app is the first pair. For example true gives
        // …/query/?order_type=charge&app=… and false gives …/query/?app=….
        if (isCharge) {
            orderType = "order_type=charge";
            urlBuilder.append(orderType);
            String appParam = "&app=" + URLEncoder.encode(app);
            urlBuilder.append(appParam);
        } else {
            String appParam = "app=" + URLEncoder.encode(app);
            urlBuilder.append(appParam);
        }

        String cardOrderParam = "&card_order=" + URLEncoder.encode(cardOrder);
        urlBuilder.append(cardOrderParam);
        String signParam = "&sign=" + URLEncoder.encode(sign);
        urlBuilder.append(signParam);
        String signTypeParam = "&sign_type=" + URLEncoder.encode(signType);
        urlBuilder.append(signTypeParam);

        return urlBuilder.toString();
    }

    /**
     * Form body for a charge request with order_sn, app, amount, sign and sign_type; amount is
     * sent as its decimal text, so 100 becomes amount=100.
     */
    protected static HttpEntity getChargeFormEntity(String app, int amount, String orderSn,
                                                    String sign, String signType) {
        Debug.d("PtApiManager", " getProductRequestApi()");

        // Pairs are written to the body in the order they are added, so order_sn comes first here.
        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("order_sn", orderSn));
        params.add(new BasicNameValuePair("app", app));
        params.add(new BasicNameValuePair("amount", String.valueOf(amount)));
        params.add(new BasicNameValuePair("sign", sign));
        params.add(new BasicNameValuePair("sign_type", signType));

        // If building the entity throws UnsupportedEncodingException, the trace is printed and
        // null is returned, so callers receive null rather than an exception.
        UrlEncodedFormEntity formEntity = null;
        try {
            formEntity = new UrlEncodedFormEntity(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return formEntity;
    }

    /**
     * Form body for a coin request; channel, hall_channel and imei are left out of the body
     * entirely when null, while the other fields are always added.
     */
    protected static HttpEntity getCoinsFormEntity(String app, String coin, int count,
                                                   String hallChannel, String channel, String imei,
                                                   String timestamp, String source, String sign,
                                                   String signType) {
        Debug.d("PtApiManager", " getPtCoinsRequestApi()");

        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("app", app));

        if (channel != null) {
            params.add(new BasicNameValuePair("channel", channel));
        }

        if (hallChannel != null) {
            params.add(new BasicNameValuePair("hall_channel", hallChannel));
        }

        if (imei != null) {
            params.add(new BasicNameValuePair("imei", imei));
        }

        params.add(new BasicNameValuePair("coin", coin));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("timestamp", timestamp));
        params.add(new BasicNameValuePair("source", source));
        params.add(new BasicNameValuePair("sign", sign));
        params.add(new BasicNameValuePair("sign_type", signType));

        UrlEncodedFormEntity formEntity = null;
        try {
            formEntity = new UrlEncodedFormEntity(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formEntity;
    }

    /**
     * Form body for a card charge; gameCode is sent under the name order, and the int amounts
     * card_amt and amt as decimal text.
     */
    protected static HttpEntity getYeepayChargecardFormEntity(String gameCode, String frpId,
                                                              String cardNo, String cardPwd,
                                                              int cardAmt, int amt, String sign,
                                                              String signType, String app) {
        Debug.d("PtApiManager", " getYeepayChargecardQueryApi()");

        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("frp_id", frpId));
        params.add(new BasicNameValuePair("card_no", cardNo));
        params.add(new BasicNameValuePair("card_pwd", cardPwd));
        params.add(new BasicNameValuePair("card_amt", String.valueOf(cardAmt)));
        params.add(new BasicNameValuePair("amt", String.valueOf(amt)));
        params.add(new BasicNameValuePair("sign", sign));
        params.add(new BasicNameValuePair("sign_type", signType));
        params.add(new BasicNameValuePair("app", app));
        params.add(new BasicNameValuePair("order", gameCode));

        UrlEncodedFormEntity formEntity = null;
        try {
            formEntity = new UrlEncodedFormEntity(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return formEntity;
    }

    /**
     * Form body for a purchase; appendAttr, notify_url, channel, hall_channel and imei are added
     * only when non-null, and the remaining twelve fields are always present.
     */
    protected static HttpEntity getPurchaseFormEntity(String app, String appendAttr, String token,
                                                      String product, int count, String notifyUrl,
                                                      String hallChannel, String channel,
                                                      String imei, String version, String timestamp,
                                                      String serial, String source, String sign,
                                                      String signType, String deviceSn,
                                                      String deviceModel) {
        Debug.d("PtApiManager", " getProductRequestApi()");

        List<NameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("app", app));

        if (appendAttr != null) {
            params.add(new BasicNameValuePair("appendAttr", appendAttr));
        }

        if (notifyUrl != null) {
            params.add(new BasicNameValuePair("notify_url", notifyUrl));
        }

        if (channel != null) {
            params.add(new BasicNameValuePair("channel", channel));
        }

        if (hallChannel != null) {
            params.add(new BasicNameValuePair("hall_channel", hallChannel));
        }

        if (imei != null) {
            params.add(new BasicNameValuePair("imei", imei));
        }

        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("product", product));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        // String.valueOf leaves a non-null version unchanged and turns null into the text null.
        params.add(new BasicNameValuePair("version", String.valueOf(version)));
        params.add(new BasicNameValuePair("timestamp", timestamp));
        params.add(new BasicNameValuePair("serial", serial));
        params.add(new BasicNameValuePair("source", source));
        params.add(new BasicNameValuePair("sign", sign));
        params.add(new BasicNameValuePair("sign_type", signType));
        params.add(new BasicNameValuePair("device_sn", deviceSn));
        params.add(new BasicNameValuePair("device_model", deviceModel));

        UrlEncodedFormEntity formEntity = null;
        try {
            formEntity = new UrlEncodedFormEntity(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return formEntity;
    }

    /**
     * Builds the gamer query URL with the same six parameters, in the same order, as the receipt
     * query.
     */
    protected static String getUserInfoApi(String app, String token, String serial, String version,
                                            String sign, String signType) {
        Debug.d("PtApiManager", " getUserInfoApi()");

        String appParam = "app=" + URLEncoder.encode(app);
        String tokenParam = "&token=" + URLEncoder.encode(token);
        String serialParam = "&serial=" + URLEncoder.encode(serial);
        String versionParam = "&version=" + URLEncoder.encode(String.valueOf(version));
        String signParam = "&sign=" + URLEncoder.encode(sign);
        String signTypeParam = "&sign_type=" + URLEncoder.encode(signType);

        return "https://api.gamestore.example/api/v1/gamer/query/?"
                + appParam + tokenParam + serialParam + versionParam + signParam + signTypeParam;
    }
}
