/*
 * Carries the values of an order-creation request and builds the plain text that is signed for it.
 * getPurchaseCreateSignSn joins key=value pairs with & in alphabetical key order. It leaves out
 * five optional keys when their value is null or empty. The constructor only stores values,
 * including the sign and sign type it is given.
 */
package com.talsavia.tvpdk.api;

class PtOrderCreatRequest {
    private String app;
    private String appendAttr;
    private String token;
    private String product;
    private int count;
    private String notify_url;
    private String serial;
    private String version;
    private String channel;
    private String imei;
    private String timestamp;

    private String source;
    private String sign;
    private String sign_type;
    private String hallChannel;

    /**
     * Every parameter but count is a String, and the order here (channel, imei, version,
     * timestamp, serial) differs from the field order, so swapped arguments still compile.
     */
    protected PtOrderCreatRequest(
            String app,
            String appendAttr,
            String token,
            String product,
            int count,
            String notify_url,
            String channel,
            String imei,
            String version,
            String timestamp,
            String serial,
            String sign,
            String sign_type,
            String hallChannel) {
        super();
        this.app = app;
        this.appendAttr = appendAttr;
        this.token = token;
        this.product = product;
        this.count = count;
        this.notify_url = notify_url;
        this.channel = channel;
        this.imei = imei;
        this.version = version;
        this.timestamp = timestamp;
        this.serial = serial;
        this.sign = sign;
        this.sign_type = sign_type;
        this.hallChannel = hallChannel;
    }

    protected static String getPurchaseCreateSignSn(String app,
                                                    String appendAttr, int count, String notify_url,
                                                    String channel, String imei, String product,
                                                    String serial, String source, String timestamp,
                                                    String token, String version, String hall_channel) {

        // Example: app a, channel c, count 1, other optional values empty, product p, serial s,
        // source w, timestamp 1, token k, version 2 give
        // app=a&channel=c&count=1&product=p&serial=s&source=w&timestamp=1&token=k&version=2.
        StringBuilder message = new StringBuilder();
        message.append("app=" + app);
        // appendAttr, channel, hall_channel, imei and notify_url are dropped when null or of
        // length 0. For example, appendAttr x and imei i add &appendAttr=x after app and &imei=i
        // after count.
        if (!(null == appendAttr || "" == appendAttr || appendAttr.length() <= 0)) {
            message.append("&appendAttr=" + appendAttr);
        }
        if (!(null == channel || "" == channel || channel.length() <= 0)) {
            message.append("&channel=" + channel);
        }
        // count is always present, written in decimal, including 0 and negative values.
        message.append("&count=" + count);

        // The key is hall_channel with an underscore, unlike the hallChannel field.
        if (!(null == hall_channel || "" == hall_channel || hall_channel.length() <= 0)) {
            message.append("&hall_channel=" + hall_channel);
        }
        if (!(null == imei || "" == imei || imei.length() <= 0)) {
            message.append("&imei=" + imei);
        }

        if (!(null == notify_url || "" == notify_url || notify_url.length() <= 0)) {
            message.append("&notify_url=" + notify_url);
        }

        // These required values are always appended. A null becomes the text null, as in
        // product=null, and no value is URL-encoded.
        message.append("&product=" + product);
        message.append("&serial=" + serial);
        message.append("&source=" + source);

        message.append("&timestamp=" + timestamp);
        message.append("&token=" + token);
        message.append("&version=" + version);

        return message.toString();
    }

    public String getApp() {
        return app;
    }

    public String getAppendAttr() {
        return appendAttr;
    }

    public String getToken() {
        return token;
    }

    public String getProduct() {
        return product;
    }

    public int getCount() {
        return count;
    }

    public String getNotifyUrl() {
        return notify_url;
    }

    public String getSerial() {
        return serial;
    }

    public String getVersion() {
        return version;
    }

    public String getChannel() {
        return channel;
    }

    public String getImei() {
        return imei;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getHallChannel() {
        return hallChannel;
    }

}
