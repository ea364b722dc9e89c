/*
 * Drives each TV payment job end to end. Every test calls init with a pay channel, and sometimes a
 * platform package, then starts a purchase with buy or a PtFacadeTv call. It watches the outcome
 * three ways at once: the Rec listener's recorded calls, the static fields in which the channel
 * SDK classes keep their last call, and the StandIn server's log and order list. Most purchase
 * tests end with payAndAwait, which marks the order paid on the server and waits for the SDK's
 * receipt poll to deliver onSuccess with that order id. Static SDK fields are cleared or primed
 * with testNextResult before a purchase, so a value left by an earlier step is not mistaken for
 * the new one.
 */
package com.talsavia.tvpdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Sdk.CyberSDK;
import com.alipay.sdk.app.PayTask;
import com.coocaa.ccapi.CcApi;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.sdk.commplatform.Commplatform;
import com.talsavia.pdk.PtPay;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtReceipt;
import com.talsavia.pdk.api.PtUser;
import com.wstv.pay.WsPay;
import com.ystgame.sdk.billing.api.GameInterface;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.velritor.testsupport.StandIn;

/** One test per TV job of JOBS.md (T1-T8, T5a-T5l), through PtPay and PtFacadeTv as the program joins them. */
public class TvJobsTest extends TvHarness {

    @Test
    public void t1InitStartsThePayChannelSdk() {
        // Cleared first so the assertion below can pass only if this init set it again.
        CyberSDK.callBack = null;
        // init runs four times in one test; each call rewrites the channel and builds a new
        // activity before PtPay.init runs again.
        init("cybercloud");
        assertTrue(tv.isInitialized());
        assertNotNull(CyberSDK.callBack);
        init("ysten");
        // The game id, app id and app key are what the channel SDK classes recorded from their own
        // init calls.
        assertEquals(1001, GameInterface.lastGameId);
        init("unicom");
        assertEquals("unicom-app-id", Commplatform.lastAppInfo.appId);
        init("wangsu");
        assertEquals("wstv-app", WsPay.lastAppKey);
        assertTrue(WsPay.serviceStarted);
    }

    @Test
    public void t2ProductList() {
        init("dratavia");
        Rec<ArrayList<PtProduct>> rec = new Rec<>();
        // Two ids joined by a comma; the test expects the results in the order requested, so index
        // 1 is vip30.
        PtPay.getInstance().requestProductList("gem60,vip30", rec);
        await(rec, "success", 20);
        assertEquals("vip30", rec.result.get(1).getProductId());
    }

    @Test
    public void t3ReceiptList() {
        init("wangsu");
        // Primes WsPay's next pay result and clears lastOrder, so the await below waits for this
        // purchase's order.
        WsPay.testNextResult(0);
        WsPay.lastOrder = null;
        Rec<PtReceipt> buy = buy("vip30");
        await("WSTV pay", 20, () -> WsPay.lastOrder != null);
        String order = WsPay.lastOrder.sellerOrderCode;
        payAndAwait(buy, order);
        Rec<ArrayList<PtReceipt>> rec = new Rec<>();
        PtPay.getInstance().requestReceipteList(rec);
        await(rec, "success", 20);
        // The paid order must be in the receipt list with status 2.
        assertTrue(rec.result.stream().anyMatch(r -> r.getUuid().equals(order) && r.getStatus() == 2));
    }

    @Test
    public void t4UserInfo() {
        init("dratavia");
        Rec<PtUser> rec = new Rec<>();
        tv.requestUserInfo(rec);
        await(rec, "success", 20);
        assertTrue(rec.result.getUuid().startsWith("G"));
    }

    @Test
    public void t5aQrDialogShowsBothCodesAndPollsToSuccess() {
        init("dratavia");
        // The label becomes a SpannableString, so the dialog title must take it as a CharSequence
        // and still show "Game".
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
            .applicationInfo.nonLocalizedLabel = new SpannableString("Game");       // a label that is not a String
        Rec<PtReceipt> rec = buy("gem60");
        await(rec, "ready", 20);
        assertEquals("Game", text("pt_game_info_title"));
        ImageView wechat = (ImageView) view("pt_payment_wechat_qrcode");
        ImageView alipay = (ImageView) view("pt_payment_alipay_qrcode");
        // The QR images are set as BitmapDrawable backgrounds some time after ready, so the test
        // waits for them separately.
        await("QR images", 20, () -> wechat.getBackground() instanceof BitmapDrawable
            && alipay.getBackground() instanceof BitmapDrawable);
        View alipayTab = view("pt_payment_channel_alipay");
        // Calls the focus listener directly, as moving focus onto the tab would; this selects the
        // pay type "alipay" and shows its frame.
        onUi(alipayTab, () -> alipayTab.getOnFocusChangeListener().onFocusChange(alipayTab, true));
        assertEquals("alipay", tv.mCurrentPayType);
        assertEquals(View.VISIBLE, view("pt_payment_channel_alipay_frame").getVisibility());
        // The gem60 price is 12.0, the same amount t5f and t5k read back from their SDKs.
        assertEquals("￥ 12.0元", text("pt_payment_alipay_amount_required"));
        View wechatTab = view("pt_payment_channel_wechat");
        // MotionEvent.obtain(0, 0, 0, 1, 1, 0) is a down event at (1, 1); touching the WeChat tab
        // sets the pay type "ipaynow" and hides the alipay frame.
        onUi(wechatTab, () -> wechatTab.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1, 1, 0)));
        assertEquals("ipaynow", tv.mCurrentPayType);
        assertEquals(View.INVISIBLE, view("pt_payment_channel_alipay_frame").getVisibility());
        String order = lastOrder();
        // (?s) lets .* cross line breaks, so this matches an /order/check/ request with the order
        // id anywhere in the log.
        await("a receipt poll", 20, () -> StandIn.log().matches("(?s).*/order/check/[^\n]*" + order + ".*"));
        assertFalse("the order stays unpaid until it is paid", rec.has("success"));
        payAndAwait(rec, order);
        // A success also removes the dialog, so the WeChat tab leaves every window.
        await("dialog removed", 10, () -> find("pt_payment_channel_wechat") == null);
    }

    @Test
    public void t5bAlipayInAppPaysThroughThePoll() {
        init("dratavia");
        Rec<PtReceipt> rec = buy("gem60");
        await(rec, "ready", 20);
        String order = lastOrder();
        // PayTask's canned result is saved and restored in finally, so a failing click cannot
        // leave this result for later tests.
        String cancel = PayTask.result;
        PayTask.result = "resultStatus={9000};memo={};result={}";
        try {
            click("pt_payment_alipay_touch");
        } finally {
            PayTask.result = cancel;
        }
        // The order info handed to PayTask carries the server's order id.
        assertTrue(PayTask.lastOrderInfo.contains(order));
        // The touch view is gone once the in-app pay returns, yet the order is still reported paid
        // only through the poll.
        assertNull(find("pt_payment_alipay_touch"));
        payAndAwait(rec, order);
    }

    @Test
    public void t5cPhoneBillKeypadSmsCodeAndSubmit() {
        init("dratavia");
        Rec<PtReceipt> rec = buy("gem60");
        await(rec, "ready", 20);
        String order = lastOrder();
        click("pt_payment_amount_required");
        // Ten digits, one short of a phone number, so the code request is refused with the number
        // error before reaching the server.
        type("2380013800");
        click("pt_payment_channel_huafei_get_verify_button");
        assertEquals("*手机号码输入错误*", text("pt_phone_num_error"));
        click("pt_payment_amount_required"); // the code request moved the focus to the code field
        // Appending 0 gives 11 digits, 23800138000, which the server refuses; the button label
        // returns to its start text, showing the countdown was reset.
        type("0");
        click("pt_payment_channel_huafei_get_verify_button");
        await("number refused, countdown reset", 20, () -> "*暂不支持该手机号*".equals(text("pt_phone_num_error"))
            && "获取短信验证码".equals(text("pt_payment_channel_huafei_get_verify_button")));
        click("pt_payment_amount_required");
        // Eleven deletes clear all 11 digits before the valid number is typed.
        for (int i = 0; i < 11; i++) click("pt_payment_num_del");
        type("13800138000");
        click("pt_payment_num_complet");
        click("pt_payment_channel_huafei_get_verify_button");
        // The server logs each SMS with the order and the code, and the test later reads the code
        // back from that log.
        await("SMS code", 20, () -> StandIn.log().contains("SMS order=" + order));
        assertEquals("", text("pt_phone_num_error"));
        assertTrue(text("pt_payment_channel_huafei_get_verify_button").endsWith("秒后重新获取"));
        click("pt_payment_channel_huafei_get_verify_edit");
        // A wrong six-digit code: the code error appears and the submit button returns to its
        // label.
        type("000000");
        click("pt_payment_channel_huafei_submit_button");
        await("code refused, button back", 20, () -> "*验证码错误*".equals(text("pt_phone_verify_num_error"))
            && "确认支付".equals(text("pt_payment_channel_huafei_submit_button")));
        for (int i = 0; i < 6; i++) click("pt_payment_num_del");
        String log = StandIn.log();
        // Takes the log from the last SMS line for this order and the six characters after
        // "code=", so "SMS order=X code=123456" gives 123456.
        type(log.substring(log.lastIndexOf("SMS order=" + order)).split("code=")[1].substring(0, 6));
        click("pt_payment_channel_huafei_submit_button");
        await("code taken", 20, () -> "".equals(text("pt_phone_verify_num_error"))
            && "确认支付".equals(text("pt_payment_channel_huafei_submit_button")));
        payAndAwait(rec, order);
    }

    void type(String digits) {
        // Each character clicks the keypad key named after it, so only digits 0 to 9 are valid
        // input.
        for (char c : digits.toCharArray()) click("pt_payment_num_" + c);
    }

    @Test
    public void t5dSwitchToPhonePay() {
        init("dratavia");
        Rec<PtReceipt> rec = buy("gem60");
        await(rec, "ready", 20);
        RelativeLayout pay = (RelativeLayout) view("pt_payment_channel").getRootView();
        // The switch button is the last child of the dialog's root layout.
        Button sw = (Button) pay.getChildAt(pay.getChildCount() - 1);
        assertEquals("切换至手机支付", sw.getText().toString());
        onUi(sw, sw::performClick);
        // The phone pay view reports ready again, so exactly two calls, both ready, are expected.
        await("phone pay view", 20, () -> rec.calls.size() == 2);
        assertEquals("[ready, ready]", rec.calls.toString());
        // The server log shows a mobile order created with the purchase's params as appendAttr.
        assertTrue(StandIn.log().contains("/api/v1.3/order/mobile/create/ {app=org.velritor.game, appendAttr=params-1"));
        assertNull(find("pt_payment_channel_wechat"));
        ReflectionHelpers.callInstanceMethod(com.talsavia.pdk.api.PtFacade.getInstance(), "dismissAll"); // ends the phone order's polling
    }

    @Test
    public void t5eDamaiPayActivityThenPoll() {
        // With com.hiveview.user installed, buy starts an external pay activity instead of the QR
        // dialog.
        init("dratavia", "com.hiveview.user");
        Rec<PtReceipt> rec = buy("gem60");
        ShadowActivity.IntentForResult started = awaitStarted();
        assertEquals("com.hiveview.pay.cashpay", started.intent.getAction());
        // Request code 6, which t7 later passes to cancelCallBack for this path.
        assertEquals(6, started.requestCode);
        assertEquals("params-1", started.intent.getStringExtra("appendAttr"));
        payAndAwait(rec, lastOrder());
    }

    @Test
    public void t5fCoocaaPurchaseThenPoll() {
        init("dratavia", "com.coocaa.sky.ccapi");
        CcApi.testNextResult(0);
        CcApi.lastOrder = null;
        Rec<PtReceipt> rec = buy("gem60");
        await("CcApi purchase", 20, () -> CcApi.lastOrder != null);
        // 12.0 is the gem60 price, passed to CcApi as the amount.
        assertEquals(12.0, CcApi.lastOrder.amount, 0.001);
        payAndAwait(rec, lastOrder());
    }

    @Test
    public void t5gHisensePayActivityThenPoll() {
        init("dratavia", "com.hisense.hitv.payment");
        Rec<PtReceipt> rec = buy("gem60");
        ShadowActivity.IntentForResult started = awaitStarted();
        // Request code 1, which t7 later passes to cancelCallBack for this path.
        assertEquals(1, started.requestCode);
        String order = lastOrder();
        assertNotNull(started.intent.getAction());
        payAndAwait(rec, order);
    }

    ShadowActivity.IntentForResult awaitStarted() {
        ShadowActivity.IntentForResult[] started = {null};
        // getNextStartedActivityForResult consumes each intent it returns, so the assignment
        // inside the condition keeps the one found for the return.
        await("activity started", 20, () -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    @Test
    public void t5hCyberCloudConfirmViewAndQuery() {
        init("cybercloud");
        CyberSDK.lastOrder = null;
        Rec<PtReceipt> rec = buy("gem60");
        await("cyber order", 20, () -> CyberSDK.lastOrder != null);
        // The app order number sent to CyberSDK is the server's order id.
        String order = CyberSDK.lastOrder.get("AppOrderNumber");
        StandIn.markPaid(order);
        // Paid on the server and order state 2 primed before the confirm click, so the query after
        // the confirm finds the order paid.
        CyberSDK.testOrderState(2);
        click("pt_double_confirm");
        assertEquals(0, CyberSDK.lastConfirmType);
        // The confirm reaches CyberSDK with type 0 and the order id prefixed by "CY".
        assertEquals("CY" + order, CyberSDK.lastConfirmOrder);
        await(rec, "success " + order, 20);
        await("confirm view removed", 10, () -> find("pt_double_confirm") == null);
    }

    @Test
    public void t5iYstenBillingAndSmsNotice() {
        init("ysten");
        GameInterface.testNextResult(0);
        GameInterface.lastBillingFee = null;
        Rec<PtReceipt> rec = buy("gem60");
        await("ysten billing", 20, () -> GameInterface.lastBillingFee != null);
        // For ysten the server order id comes from PtYstenManager, not from the SDK's recorded
        // call.
        payAndAwait(rec, PtYstenManager.getInstance().getDrataviaOrder());
        // Result 2 sends the second billing down the SMS path, which shows a notice view.
        GameInterface.testNextResult(2);
        tv.windowmanager = null;
        Rec<PtReceipt> sms = buy("vip30");
        // text waits for the notice to appear, so no ready await is needed here.
        assertEquals("请查看手机短信完成支付", text("pt_ysten_notify_text1"));
        payAndAwait(sms, PtYstenManager.getInstance().getDrataviaOrder());
        await("notice removed", 10, () -> find("pt_ysten_notify_text1") == null);
    }

    @Test
    public void t5jUnicomAndUnicomProxyWaitingView() {
        init("unicom");
        Rec<PtReceipt> cancelled = buy("gem60");
        // The unicom purchase ends in cancel; the unicomproxy purchase that follows has result 0
        // primed.
        await(cancelled, "cancel", 20);
        init("unicomproxy");
        Commplatform.testNextResult(0);
        tv.windowmanager = null;
        Rec<PtReceipt> rec = new Rec<>();
        // Calls the facade directly with params-2, count 1 and true as the last argument, unlike
        // buy.
        tv.requestPurchase(new PtProduct("vip30"), "params-2", 1, rec, true);
        await("waiting view", 20, () -> windows().stream().anyMatch(v -> v instanceof PtUnicomWaitingView));
        String order = Commplatform.lastPayment.tradeNo;
        payAndAwait(rec, order);
        // The server log shows the unicomproxy traffic arriving as an HTTP CONNECT through the
        // proxy.
        assertTrue(StandIn.log().contains("PROXY CONNECT play.gamestore.example:443"));
        await("waiting view removed", 10, () -> windows().stream().noneMatch(v -> v instanceof PtUnicomWaitingView));
    }

    @Test
    public void t5kWstvPayAndBack() {
        init("wangsu");
        WsPay.testNextResult(0);
        WsPay.lastOrder = null;
        Rec<PtReceipt> rec = buy("gem60");
        await("WSTV pay", 20, () -> WsPay.lastOrder != null);
        assertEquals(12.0f, WsPay.lastOrder.price, 0.001f);
        // proNum 2 is the count buy passes, and 12.0 the gem60 price.
        assertEquals(2, WsPay.lastOrder.proNum);
        payAndAwait(rec, WsPay.lastOrder.sellerOrderCode);
    }

    @Test
    public void t5lDangbeiPayActivityResultStartsThePoll() {
        init("dangbei");
        DangBeiPayActivity.testNextResult(1);
        Rec<PtReceipt> rec = buy("gem60");
        ShadowActivity.IntentForResult started = awaitStarted();
        assertEquals(0, started.requestCode);
        // The pay activity is built from the started intent, and create() finishes it at once with
        // a result.
        Activity pay = Robolectric.buildActivity(DangBeiPayActivity.class, started.intent).create().get();
        assertTrue(pay.isFinishing());
        Intent result = shadowOf(pay).getResultIntent();
        // The result is handed to PtPay by hand with request code 0, as the activity result would
        // be; the poll then runs on Out_trade_no.
        PtPay.getInstance().cancelCallBack(0, shadowOf(pay).getResultCode(), result);
        payAndAwait(rec, result.getStringExtra("Out_trade_no"));
    }

    @Test
    public void t6OrderStatusPollingByCallBackAndUntilBreak() {
        init("wangsu");
        Rec<PtReceipt> buy = buy("gem60");
        // The purchase ends in cancel, yet its order id stays in WsPay.lastOrder, is paid
        // afterwards, and both query methods must then report it.
        await(buy, "cancel", 20);
        String order = WsPay.lastOrder.sellerOrderCode;
        StandIn.markPaid(order);
        Rec<PtReceipt> byCallBack = new Rec<>();
        tv.queryPaymentReceiptsByCallBack(order, byCallBack);
        await(byCallBack, "success " + order, 20);
        Rec<PtReceipt> untilBreak = new Rec<>();
        tv.queryPaymentReceiptsUntilBreak(order, untilBreak);
        await(untilBreak, "success " + order, 20);
    }

    @Test
    public void t7CancelCallBackReportsTheExternalPayResult() throws Exception {
        init("dratavia", "com.hiveview.user");
        Rec<PtReceipt> damai = buy("gem60");
        awaitStarted();
        Intent data = new Intent().putExtra("payCashResult", new JSONObject().put("code", "E000014").toString());
        // A payCashResult JSON with code E000014 under RESULT_OK still gives exactly one call, a
        // cancel.
        PtPay.getInstance().cancelCallBack(6, Activity.RESULT_OK, data);
        assertEquals("[cancel]", damai.calls.toString());
        init("dratavia", "com.hisense.hitv.payment");
        Rec<PtReceipt> hisense = buy("gem60");
        awaitStarted();
        // RESULT_CANCELED with null data for request code 1 also gives a single cancel.
        PtPay.getInstance().cancelCallBack(1, Activity.RESULT_CANCELED, null);
        assertEquals("[cancel]", hisense.calls.toString());
        init("dangbei");
        DangBeiPayActivity.testNextResult(2);
        Rec<PtReceipt> dangbei = buy("gem60");
        Intent started = awaitStarted().intent;
        Activity pay = Robolectric.buildActivity(DangBeiPayActivity.class, started).create().get();
        PtPay.getInstance().cancelCallBack(0, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // Result 2 from the pay activity becomes failure code 8 with its message.
        assertEquals("[failure 8 支付失败]", dangbei.calls.toString());
    }

    @Test
    public void t8ShutdownEndsTheChannelSdk() {
        init("ysten");
        // After shutdown the facade is uninitialised and the ysten SDK records that it exited.
        tv.shutdown();
        assertFalse(tv.isInitialized());
        assertTrue(GameInterface.exited);
    }
}
