/*
 * Drives the phone purchase flow end to end under Robolectric: portrait and landscape purchases,
 * each pay view button, the back paths and the coins charge. Each test starts the facade, opens a
 * pay view through openPayView or PtPay, and clicks the views found by their listener class. It
 * then lets the test server's StandIn.markPaid settle the order and waits for the receipt poll to
 * report. The Rec recorder keeps every callback as a string in call order, "ready" first, which
 * the tests use to check which callbacks arrived and how often. PtFacade.publicKey is static, so a
 * test that swaps it restores it before returning.
 */
package com.talsavia.pdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.talsavia.pdk.PtPay;
import com.talsavia.tvpdk.api.PtFacadeTv;

import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.velritor.testsupport.StandIn;

/** Jobs M2 (purchase, portrait and landscape), M2a-M2g (the pay view's buttons) and M3 (coins). */
@RunWith(RobolectricTestRunner.class)
public class PtFacadePurchaseTest extends PhoneTestBase {

    /** M2 through PtPay: wallet balance, order, pay view, onReady; a paid order gives onSuccess and the success panel. */
    @Test
    @Config(qualifiers = "land")
    public void purchaseInLandscapeEndsInSuccessWhenTheOrderIsPaid() {
        start("user-m2");
        Rec<PtReceipt> rec = new Rec<>();
        sleep(1100); // PtPay drops a purchase within 1 s of the previous one
        // Goes through the PtPay entry point rather than the facade, passing the attr and notify
        // url that the order request must carry, and a count of 2.
        PtPay.getInstance().requestPurchase(new PtProduct("gem60"), "attr-m2", "https://notify.example/m2", 2, rec, false);
        waitUntil(() -> rec.has("ready"), "onReady");
        // The pay view must be attached to the window before onReady is reported, and landscape
        // qualifiers make the facade request sensor landscape.
        assertTrue(attached(facade.payView));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(logged("/api/v1/wallet/info/", "token=user-m2"));
        // The order number is read from the pay view, and both the create request and the receipt
        // poll are matched against it.
        String order = orderShown();
        assertTrue(logged("/order/mobile/create/", "appendAttr=attr-m2", "notify_url=https://notify.example/m2"));
        waitUntil(() -> logged("/order/check/", order), "a receipt poll");
        // The poll has already run once by now, so an onSuccess at this point would mean an unpaid
        // order was reported as paid.
        assertFalse("the order stays unpaid until it is paid", rec.has("success"));

        StandIn.markPaid(order);
        waitUntil(() -> rec.has("success"), "onSuccess");
        assertEquals("success " + order, rec.calls.get(1));
        // The receipt's total is price times count: gem60 costs 600, and the count of 2 makes
        // 1200.
        assertEquals(1200, rec.result.getPrice() * rec.result.getCount());
        waitUntil(() -> "恭喜,支付成功！".equals(panelText(facade.payView)), "the success panel");
        // The poll request for this order must hold no notify parameter, which shows it does not
        // resend the url given at purchase.
        assertFalse("the poll sends the app version, not the notify url", logged("/order/check/", order, "notify"));
    }

    @Test
    @Config(qualifiers = "port")
    public void purchaseInPortraitEndsInSuccessWhenTheOrderIsPaid() {
        start(null);
        Rec<PtReceipt> rec = new Rec<>();
        String order = openPayView("vip30", 1, rec);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        // The portrait layout wires its Alipay button with AlipayClickListener, not the Mobile
        // variant used in landscape.
        assertNotNull(byListener(facade.payView, AlipayClickListener.class));
        StandIn.markPaid(order);
        waitUntil(() -> rec.has("success " + order), "onSuccess");
    }

    /** M2a: the Alipay button hands the order's alipay payinfo to PayTask; the result comes through the poll. */
    @Test
    @Config(qualifiers = "land")
    public void alipayButtonStartsPayTaskAndThePollReportsThePayment() {
        start(null);
        Rec<PtReceipt> rec = new Rec<>();
        String order = openPayView("gem60", 1, rec);
        byListener(facade.payView, MobileAlipayClickListener.class).performClick();
        // PayTask runs on another thread, so the test polls the static that records the last order
        // info instead of asserting at once.
        waitUntil(() -> PayTask.lastOrderInfo != null, "PayTask.pay");
        assertEquals(facade.alipayUrl, PayTask.lastOrderInfo);
        // The payinfo must name this order, so a payment made through it is settled against the
        // order the poll checks.
        assertTrue(PayTask.lastOrderInfo.contains(order));
        StandIn.markPaid(order);
        waitUntil(() -> rec.has("success " + order), "onSuccess");
    }

    /** M2b: WeChat must be installed; the iPaynow plugin gets the signed order and its answer is shown. */
    @Test
    @Config(qualifiers = "land")
    public void wechatButtonNeedsWechatAndShowsThePluginResult() {
        start(null);
        openPayView("gem60", 1, new Rec<>());
        View wechat = byListener(facade.payView, MobileIpayNowClickListener.class);
        wechat.performClick();
        // Clicking before WeChat is installed only shows a toast; the plugin is not called.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, "a toast");
        assertEquals("您尚未安装微信，请换用其他支付方式或切换TV扫码支付", ShadowToast.getTextOfLatestToast());

        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        // Registering the package in the shadow package manager is what the installed check sees
        // on the second click.
        shadowOf(activity.getPackageManager()).installPackage(wechatApp);
        wechat.performClick();
        // The plugin's answer is shown as a toast, and the test waits for that exact text.
        waitUntil(() -> "支付取消,重新生成订单".equals(ShadowToast.getTextOfLatestToast()), "the cancel message");
        // The pay data handed to the plugin must hold the merchant order number and a trailing
        // signature parameter.
        assertTrue(IpaynowPlugin.lastPayData.contains("mhtOrderNo="));
        assertTrue(IpaynowPlugin.lastPayData.contains("&mhtSignature="));
    }

    /** M2c: the bank button opens the bank page full screen; Back closes it (landscape and portrait). */
    @Test
    @Config(qualifiers = "land")
    public void bankButtonOpensThePayPageAndBackClosesIt() {
        start(null);
        openPayView("gem60", 1, new Rec<>());
        // The url is captured from the facade before the click so it can be compared with what the
        // web view loaded.
        String bankUrl = facade.yeepayBankUrl;
        byListener(facade.payView, MobileYeepayClickListener.class).performClick();
        waitUntil(() -> attached(facade.webViewContainer), "the bank page window");
        assertEquals(bankUrl, ((ShadowWebView) shadowOf(facade.payWebView)).getLastLoadedUrl());
        // In landscape the Back key goes to the web view as ACTION_UP; it must remove only the
        // bank window and leave the pay view attached.
        key(facade.payWebView, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertFalse(attached(facade.webViewContainer));
        assertTrue(attached(facade.payView));
    }

    @Test
    @Config(qualifiers = "port")
    public void bankButtonOpensThePayPageInPortrait() {
        start(null);
        openPayView("gem60", 1, new Rec<>());
        byListener(facade.payView, YeepayClickListener.class).performClick();
        waitUntil(() -> attached(facade.webContainer), "the bank page window");
        // Portrait uses the webView and webContainer fields, not the payWebView pair used in
        // landscape.
        assertEquals(facade.yeepayBankUrl, ((ShadowWebView) shadowOf(facade.webView)).getLastLoadedUrl());
        key(facade.webView, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertFalse(attached(facade.webContainer));
    }

    /** M2d: card view, operator and amount buttons, card submit, status poll, card window closed when paid. */
    @Test
    @Config(qualifiers = "land")
    public void rechargeCardIsSubmittedWithTheChosenOperatorAndAmount() {
        start(null);
        Rec<PtReceipt> rec = new Rec<>();
        String order = openPayView("gem60", 1, rec);
        byListener(facade.payView, MobileYeepayCardClickListener.class).performClick();
        View card = facade.floatingView;
        assertTrue(attached(card));
        assertEquals("1000", facade.selectedAmount);          // the default card, 10 yuan, kept in fen
        // Selecting one option in a group deselects its sibling, so both views are checked after a
        // single click.
        card.findViewById(274).performClick();
        assertTrue(card.findViewById(274).isSelected());
        assertFalse(card.findViewById(275).isSelected());
        card.findViewById(517).performClick();
        assertTrue(card.findViewById(517).isSelected());
        ((EditText) card.findViewById(528)).setText("1234567890123456");
        ((EditText) card.findViewById(529)).setText("654321");
        // Submitting shows a view that stays visible until the submit request is answered.
        card.findViewById(520).performClick();
        assertEquals(View.VISIBLE, card.findViewById(533).getVisibility());
        // The card order is the pay order with a "CARD" prefix, and the status poll queries by
        // that value.
        waitUntil(() -> logged("/yeepay/card/query/", "card_order=CARD" + order), "the card status poll");
        // card_amt follows the amount picked, not the default 1000, while amt is the order price
        // of 600.
        assertTrue(logged("/yeepay/card/submit/", "frp_id=UNICOM", "card_amt=10000", "amt=600", "order=" + order,
                "card_no=1234567890123456", "app=org.velritor.game"));

        StandIn.markPaid(order);
        // Once the order is paid, the card window closes and the pay view's own poll still reports
        // onSuccess.
        waitUntil(() -> !attached(card), "the card window to close");
        waitUntil(() -> rec.has("success " + order), "onSuccess");
    }

    /** M2d, portrait: default picks, card submit; the card header's back arrow closes only the card window. */
    @Test
    @Config(qualifiers = "port")
    public void portraitCardSubmitAndHeaderBack() {
        start(null);
        Rec<PtReceipt> rec = new Rec<>();
        String order = openPayView("gem60", 1, rec);
        byListener(facade.payView, YeepayCardClickListener.class).performClick();
        View card = facade.floatingView;
        // With no click in portrait, the first channel and the 1000 amount stay selected, and the
        // submit sends both.
        assertEquals("SZX", facade.selectedChannel);
        assertEquals("1000", facade.selectedAmount);
        ((EditText) card.findViewById(528)).setText("1111222233334444");
        ((EditText) card.findViewById(529)).setText("9999");
        card.findViewById(520).performClick();
        waitUntil(() -> logged("/yeepay/card/query/", "card_order=CARD" + order), "the card status poll");
        assertTrue(logged("/yeepay/card/submit/", "frp_id=SZX", "card_amt=1000", "order=" + order));
        // The card header's back arrow must cancel the card status poll timer and keep the pay
        // view, without reporting onCancel.
        card.findViewById(530).performClick();
        assertFalse(attached(card));
        assertNull(facade.pollTimer);
        assertTrue(attached(facade.payView));
        assertFalse(rec.has("cancel"));
    }

    /** M2e: a wallet user with enough coins pays the order from the wallet. */
    @Test
    @Config(qualifiers = "land")
    public void walletButtonPaysFromTheWallet() throws Exception {
        // A token unique to this run, so the wallet balance asserted later comes only from the
        // charge below.
        String token = "wallet-" + System.nanoTime();
        start(token);
        Rec<PtReceipt> charge = new Rec<>();
        // Buying coin1000 once and marking it paid leaves 1000 coins in the wallet, which the
        // assert after the pay view opens checks.
        facade.requestDrataviaCoinsPurchase("coin1000", 1, charge, false);
        waitUntil(() -> charge.has("ready"), "the charge pay view");
        StandIn.markPaid(orderShown());
        waitUntil(() -> charge.has("success"), "the charge");
        // The charge's pay view is closed first so that openPayView shows the gem60 order.
        facade.dismissAll();

        Rec<PtReceipt> rec = new Rec<>();
        String order = openPayView("gem60", 1, rec);
        assertEquals(1000, facade.mDrataviaCoinsVal);
        String verifyKey = PtFacade.publicKey;
        // A fresh RSA key stands in for the verify key, so the real wallet answer fails
        // verification.
        try {                                                  // an answer that fails the signature check ends as failed
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            PtFacade.publicKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
            byListener(facade.payView, MobileWalletPayClickListener.class).performClick();
            waitUntil(() -> facade.payView.findViewById(533).getVisibility() == View.GONE, "the refused wallet pay");
            assertEquals("葡萄币支付失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally because the field is static and every later test verifies with
            // it.
            PtFacade.publicKey = verifyKey;
        }
        byListener(facade.payView, MobileWalletPayClickListener.class).performClick();
        // The loading view shows as soon as the button is clicked and hides again once the wallet
        // request has been answered.
        assertEquals(View.VISIBLE, facade.payView.findViewById(533).getVisibility());
        waitUntil(() -> facade.payView.findViewById(533).getVisibility() == View.GONE, "the wallet pay");
        // The wallet request must carry the user's token, the order and the price of 600.
        assertTrue(logged("/api/v1/wallet/pay/", "token=" + token, "order_sn=" + order, "amount=600"));
        StandIn.markPaid(order);
        waitUntil(() -> rec.has("success " + order), "onSuccess");
    }

    /** M2f: "switch to TV pay" closes the phone pay view and starts the TV purchase (landscape and portrait). */
    @Test
    @Config(qualifiers = "land")
    public void switchToTvPayStartsTheTvPurchase() {
        start(null);
        Rec<PtReceipt> rec = new Rec<>();
        openPayView("gem300", 1, rec);
        // Read before the click, because switching sets payView to null, and the TV order must
        // carry the same attr.
        String attr = facade.purchaseId;
        byListener(facade.payView, MobileTvPurchaseClickListener.class).performClick();
        assertNull(facade.payView);
        waitUntil(() -> logged("/api/v2/order/create/", "appendAttr=" + attr, "product=gem300"), "the TV order");
        // The TV window is closed here, otherwise its thread could add it while the next test
        // runs.
        closeTvWindow();
    }

    @Test
    @Config(qualifiers = "port")
    public void switchToTvPayIsOnThePortraitHeader() {
        start(null);
        openPayView("gem300", 1, new Rec<>());
        String attr = facade.purchaseId;
        byListener(facade.payView, TvPurchaseClickListener.class).performClick();
        assertNull(facade.payView);
        waitUntil(() -> logged("/api/v2/order/create/", "appendAttr=" + attr), "the TV order");
        closeTvWindow();
    }

    /** Waits for the TV pay window, whose own thread adds it, and closes it, so no window is added during the next test. */
    private static void closeTvWindow() {
        PtFacadeTv tv = PtFacadeTv.getInstance();
        // The TV facade's fields and methods are reached by name through reflection.
        waitUntil(() -> attached(ReflectionHelpers.getField(tv, "paymentView")), "the TV pay window");
        ReflectionHelpers.callInstanceMethod(tv, "dismissAllViews");
        // Stops the TV side's background requests so that none of them keep running into the next
        // test.
        ReflectionHelpers.callInstanceMethod(tv, "stopBkgroundRequest", ClassParameter.from(boolean.class, true));
    }

    /** M2g: the header back arrow and the hardware Back key cancel: onCancel, views removed, orientation restored. */
    @Test
    @Config(qualifiers = "land")
    public void backArrowAndBackKeyCancelThePurchase() {
        start(null);
        // The orientation from before the purchase, which cancelling must put back.
        int before = activity.getRequestedOrientation();
        Rec<PtReceipt> rec = new Rec<>();
        openPayView("gem60", 1, rec);
        View payView = facade.payView;
        byListener(payView, MobileCancelClickListener.class).performClick();
        // Index 1 because onReady is always the first recorded call.
        assertEquals("cancel", rec.calls.get(1));
        assertFalse(attached(payView));
        assertEquals(before, activity.getRequestedOrientation());

        Rec<PtReceipt> second = new Rec<>();
        openPayView("gem60", 1, second);
        payView = facade.payView;
        // The pay view cancels on ACTION_DOWN of Back, while the bank web view acts on ACTION_UP.
        key(payView, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertEquals("cancel", second.calls.get(1));
        assertFalse(attached(payView));
        // Cancelling must also stop the receipt poll timer, or it would keep querying the
        // cancelled order.
        assertNull(facade.queryTimer);
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitBackArrowRemovesThePayView() {
        start(null);
        Rec<PtReceipt> rec = new Rec<>();
        openPayView("gem60", 1, rec);
        View payView = facade.payView;
        byListener(payView, CancelPurchaseClickListener.class).performClick();
        assertEquals("cancel", rec.calls.get(1));
        assertFalse(attached(payView));
    }

    /** M3: a coins charge opens the pay view in charge mode; a paid charge reports onSuccess once. */
    @Test
    @Config(qualifiers = "land")
    public void coinsPurchaseReportsSuccessOnce() {
        start("coins-" + System.nanoTime());
        Rec<PtReceipt> rec = new Rec<>();
        facade.requestDrataviaCoinsPurchase("coin100", 3, rec, false);
        waitUntil(() -> rec.has("ready"), "the charge pay view");
        // Charge mode leaves out the TV pay switch, so no view carries that listener.
        assertNull(byListener(facade.payView, MobileTvPurchaseClickListener.class));
        String order = orderShown();
        StandIn.markPaid(order);
        waitUntil(() -> rec.has("success"), "onSuccess");
        // coin100 bought three times gives 300 coins.
        assertEquals(300, ((CoinsReceipt) rec.result).getCoinAmount());
        // Six idle seconds cover more than one 5 s poll, so a second onSuccess would show up in
        // the count.
        idleFor(6000);
        assertEquals(1, rec.count("success"));
    }
}
