/*
 * Serves as a singleton entry point for game analytics. init runs once: it stores the context,
 * gathers channel, MAC, IMEI, model and device id, creates the reporter and registers an
 * OnlineReportTask. Each report method starts from buildCommonParams, adds its own fields and
 * passes SERVER plus an endpoint path to reporter.record. The report methods need init to run
 * first, because reporter is null until then. reportLogin and reportRegister replace accountId,
 * roleName and loginTime, which all later reports then carry.
 */
package com.talsavia.data;

import android.content.Context;

import java.util.HashMap;

public class PTDataEye {

    private static PTDataEye instance;

    private Context context;
    private String appId;
    private String accountId = "pt_nobody";
    private String roleName = "pt_nobody";
    private String channel;
    private String serverUrl;
    private String mac;
    private String imei;
    private String brand;

    private PTDEReporter reporter;
    private long loginTime;
    private boolean initialized = false;

    /**
     * The platform is always "2", and gameRegion repeats channel; null fields such as a missing
     * MAC are sent as "unknown" by record.
     */
    private HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        params.put("channel", channel);
        params.put("platform", String.valueOf(2));
        params.put("gameRegion", channel);
        params.put("accountId", accountId);
        params.put("roleName", roleName);
        params.put("mac", mac);
        params.put("imei", imei);
        params.put("brand", brand);

        return params;
    }

    /**
     * Skipped while loginTime is 0, which holds only before init; each tick sends the same period,
     * 30.
     */
    final void reportOnline(long periods) {
        if (loginTime != 0) {
            HashMap<String, String> params = buildCommonParams();
            params.put("loginTime", String.valueOf(loginTime));
            params.put("onlineTime", String.valueOf(periods));
            reporter.record(serverUrl + PTDECommon.API.ONLINE, params);
        }
    }

    private String currentTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Integer division truncates, so 1999 ms becomes "1".
     */
    private String toSeconds(long millis) {
        return String.valueOf(millis / 1000);
    }

    public static PTDataEye getInstance() {
        if (instance == null) {
            instance = new PTDataEye();
        }
        return instance;
    }

    public void init(final Context context, String appId) {
        if (initialized) {
            return;
        }
        initialized = true;

        this.context = context;
        this.appId = appId;
        this.serverUrl = PTDECommon.SERVER;

        PTDEDeviceUtil.init(context);

        channel = PTDEDeviceUtil.getChannel();

        mac = PTDEDeviceUtil.getMac();
        imei = PTDEDeviceUtil.getIMEI();
        brand = PTDEDeviceUtil.getModel();

        // The device id is the account until reportLogin or reportRegister supplies one.
        accountId = PTDEDeviceUtil.getDeviceId();

        loginTime = Long.valueOf(currentTimeSeconds());

        reporter = new PTDEReporter(context);
        // 30000 ms / 1000 gives 30, the seconds reported per tick.
        long tickPeriodSeconds = reporter.getTickPeriod() / 1000;
        reporter.setFrequentTask(new OnlineReportTask(this, tickPeriodSeconds));
    }


    /**
     * msgTime is in milliseconds and is sent in seconds; coinAmount is sent as a decimal string,
     * so 6 becomes "6.0".
     */
    public void reportItemBuy(String itemId, int itemCount, double coinAmount, String mapId, String orderId, long msgTime) {
        HashMap<String, String> params = buildCommonParams();
        params.put("itemId", itemId);
        params.put("itemCnt", String.valueOf(itemCount));
        params.put("itemType", "default");
        params.put("coinNum", String.valueOf(coinAmount));
        params.put("coinType", "CNY-F");
        params.put("orderId", orderId);
        params.put("msgTime", toSeconds(msgTime));

        reporter.record(serverUrl + PTDECommon.API.ITEM_BUY, params);
    }

    /**
     * Sends eventId "login" to the event endpoint, tagged with the new account, role and login
     * time.
     */
    public void reportLogin(String accountId, String roleName) {
        this.accountId = accountId;
        this.roleName = roleName;
        this.loginTime = Long.valueOf(currentTimeSeconds());

        HashMap<String, String> params = buildCommonParams();

        params.put("eventId", "login");
        reporter.record(serverUrl + PTDECommon.API.EVENT, params);
    }

    public void reportPay(double currencyAmount, String orderId, String payType) {
        // Uses the current time in milliseconds; the other overload converts it to seconds.
        reportPay(currencyAmount, orderId, payType, System.currentTimeMillis());
    }

    public void reportPay(double currencyAmount, String orderId, String payType, long payTime) {
        HashMap<String, String> params = buildCommonParams();
        params.put("currencyAmount", String.valueOf(currencyAmount));
        params.put("currencyType", "CNY-F");
        params.put("orderId", orderId);
        params.put("payTime", toSeconds(payTime));
        params.put("payType", payType);

        reporter.record(serverUrl + PTDECommon.API.PAY, params);
    }

    public void reportRegister(String accountId, String roleName) {
        this.accountId = accountId;
        this.roleName = roleName;
        this.loginTime = Long.valueOf(currentTimeSeconds());

        HashMap<String, String> params = buildCommonParams();
        // actTime and regTime each read the clock separately, so they can differ by one second at
        // a second boundary.
        params.put("actTime", currentTimeSeconds());
        params.put("regTime", currentTimeSeconds());
        reporter.record(serverUrl + PTDECommon.API.REGISTER, params);
    }

}
