/*
 * Holds an order-status query's values and builds the text to be signed for it from five of them.
 */
package com.talsavia.tvpdk.api;

public class PtOrderQueryRequest {
    private String app;
    private String order;
    private String serial;
    private String version;
    private String sign;
    private String sign_type;
    private String token;

    /**
     * version comes before serial here but after it in the fields. All seven parameters are
     * Strings, so a swap still compiles.
     */
    public PtOrderQueryRequest(String app, String order, String version,
                               String serial, String sign, String sign_type, String token) {
        super();
        this.app = app;
        this.order = order;
        this.version = version;
        this.serial = serial;
        this.sign = sign;
        this.sign_type = sign_type;
        this.token = token;
    }

    /**
     * All five pairs are always appended in alphabetical key order, with no emptiness check. For
     * example, app a, orders o, serial s, token k and version 2 give
     * app=a&order=o&serial=s&token=k&version=2, and a null value becomes the text null.
     */
    public static String getPurchaseQuerySignSn(String app, String orders,
                                                String serial, String token, String version) {

        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("app=" + app);
        messageBuilder.append("&order=" + orders);
        messageBuilder.append("&serial=" + serial);
        messageBuilder.append("&token=" + token);
        messageBuilder.append("&version=" + version);

        return messageBuilder.toString();
    }

    public String getApp() {
        return app;
    }

    public String getOrder() {
        return order;
    }

    public String getSerial() {
        return serial;
    }

    public String getVersion() {
        return version;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getToken() {
        return token;
    }
}
