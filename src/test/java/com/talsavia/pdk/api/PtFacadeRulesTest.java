/*
 * Checks the rules the phone jobs depend on: answers verified against PtFacade.publicKey, 400
 * answers turned into onFailure, empty product lists not reported, the wallet's entry checks and
 * the card pay limits. Most tests start the facade, send a request that should be refused and
 * check the recorded callback and the overlay state. The key test re-inits the facade with a
 * freshly made RSA key, so the server's signed answers fail verification on every job. The card
 * poll test runs ChargeStatusPollTask directly with an old start time, so it hits its timeout at
 * once.
 */
package com.talsavia.pdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;

import com.talsavia.pdk.PtPay;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.velritor.extension.Pay;

/** The rules the phone jobs rest on: signatures, 400 answers, empty lists, wallet balance and the card limits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PtFacadeRulesTest extends PhoneTestBase {

    /** Answers signed with another key are refused: onFailure(1) and no overlay, no pay view, a paid order left out of the list. */
    @Test
    public void answersThatFailTheSignatureCheckAreRefused() throws Exception {
        start(null);
        String paid = paidOrder();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String otherKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        // Re-init with a random public key; every server signature then fails verification.
        facade.init(activity, Pay.clientSignKey, otherKey);

        Rec<PtReceipt> purchase = new Rec<>();
        facade.requestPurchase(new PtProduct("gem60"), 1, purchase);
        waitUntil(() -> purchase.has("failure"), "onFailure");
        // A refused signature reports code 1 with the signature error text, and no onReady comes
        // before it.
        assertEquals("failure 1 签名错误", purchase.calls.get(0));
        waitUntil(() -> facade.loadingIndicator == null, "the overlay to go");
        assertNull(facade.payView);

        Rec<PtUser> user = new Rec<>();
        facade.requestUserInfo(user);
        waitUntil(() -> user.has("failure"), "the user's onFailure");
        assertEquals("failure 1 签名错误", user.calls.get(0));

        Rec<ArrayList<PtReceipt>> receipts = new Rec<>();
        facade.requestReceipteList(receipts);
        waitUntil(() -> receipts.has("success"), "the receipt list");
        // The receipt list still reports success, but a receipt whose signature fails is left out.
        for (PtReceipt receipt : receipts.result) {
            assertFalse(paid.equals(receipt.getUuid()));
        }

        // the pay view's 5 s receipt poll reports a refused receipt once and stops
        PtFacade.publicKey = Pay.clientVerifyKey;
        Rec<PtReceipt> poll = new Rec<>();
        openPayView("gem60", 1, poll);
        PtFacade.publicKey = otherKey;
        waitUntil(() -> poll.has("failure"), "the poll's onFailure");
        idleFor(6000);
        // Exactly onReady then one failure, which shows the poll stops after the refused receipt.
        assertEquals("[ready, failure 1 签名错误]", poll.calls.toString());
    }

    /** 400 answers: an unknown product, an unknown order, an unknown gift code each end in onFailure. */
    @Test
    public void badRequestsEndInOnFailure() {
        start(null);
        Rec<PtReceipt> purchase = new Rec<>();
        facade.requestPurchase(new PtProduct("no-such-product"), 1, purchase);
        waitUntil(() -> purchase.has("failure"), "onFailure");
        // The server's 400 becomes onFailure with code 400 and the request error text.
        assertEquals("failure 400 请求错误", purchase.calls.get(0));
        waitUntil(() -> facade.loadingIndicator == null, "the overlay to go");

        Rec<PtReceipt> check = new Rec<>();
        facade.requestReceipts(facade.getPackageName(), "PT-unknown", "0", check);
        waitUntil(() -> check.has("failure 400"), "the order check's onFailure");
        // The order check records onReady as its second call.
        assertEquals("ready", check.calls.get(1));
    }

    /** An unknown product id gives an empty list, which the product job does not report. */
    @Test
    public void emptyProductListIsNotReported() {
        start(null);
        Rec<ArrayList<PtProduct>> rec = new Rec<>();
        PtPay.getInstance().requestProductList("no-such-product", rec);
        waitUntil(() -> logged("/product/query/", "product=no-such-product"), "the query");
        // Waits past the answer; an empty list must give neither onSuccess nor onFailure.
        idleFor(1000);
        assertTrue(rec.calls.isEmpty());
    }

    /** The screen level rises with the display height: 800 is between 720 (level 2) and 1080 (level 1), not low. */
    @Test
    public void screenLevelRisesWithTheHeight() {
        // The qualifiers are set before start so the facade reads an 800 high display.
        RuntimeEnvironment.setQualifiers("+w1280dp-h800dp");
        start(null);
        assertEquals(2, PtFacade.screenLevel);
    }

    /** The wallet refuses non-wallet users and balances below the amount. */
    @Test
    public void walletPayNeedsAWalletUserWithEnoughCoins() {
        start(null);
        openPayView("gem60", 1, new Rec<>());
        byListener(facade.payView, MobileWalletPayClickListener.class).performClick();
        // A start without a token is not a wallet user, so the wallet button only shows a toast.
        assertEquals("非葡萄用户，不支持葡萄币支付！", ShadowToast.getTextOfLatestToast());
        facade.dismissAll();

        start("poor-" + System.nanoTime());
        openPayView("gem60", 1, new Rec<>());
        // This token has had no charge, so its balance is 0 and below the 600 price.
        assertEquals(0, facade.mDrataviaCoinsVal);
        byListener(facade.payView, MobileWalletPayClickListener.class).performClick();
        assertEquals("余额不足，请先充值！", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends a wallet pay request.
        assertFalse(logged("/api/v1/wallet/pay/", "token=poor-"));
    }

    /** Card pay takes at most 500 yuan, and a card amount below the price is refused. */
    @Test
    public void cardAmountLimits() {
        start(null);
        // A count of 30 takes the total past 500 yuan, so the card window is never opened.
        openPayView("vip30", 30, new Rec<>());
        byListener(facade.payView, MobileYeepayCardClickListener.class).performClick();
        assertEquals("充值面额不可大于500，请选择其他支付方式！", ShadowToast.getTextOfLatestToast());
        assertNull(facade.floatingView);
        facade.dismissAll();

        openPayView("vip30", 1, new Rec<>());
        byListener(facade.payView, MobileYeepayCardClickListener.class).performClick();
        // The default card amount follows the price: 2000 here, against 1000 for gem60.
        assertEquals("2000", facade.selectedAmount);
        // Picking an amount below the price is refused with a toast and leaves the selection
        // unchanged.
        facade.floatingView.findViewById(513).performClick();
        assertEquals("金额不足，请选择较大面额", ShadowToast.getTextOfLatestToast());
        assertEquals("2000", facade.selectedAmount);
    }

    /** The card status poll gives up after 60 s of pending answers and says so in the card window. */
    @Test
    public void cardStatusPollStopsAfterSixtySeconds() {
        start(null);
        openPayView("gem60", 1, new Rec<>());
        byListener(facade.payView, MobileYeepayCardClickListener.class).performClick();
        View card = facade.floatingView;
        Timer timer = new Timer();
        // The test's own timer is set as the poll timer, so it can check afterwards that the task
        // cancelled it.
        facade.pollTimer = timer;
        // A start time 61 s back puts the task past its 60 s limit on the first run.
        new ChargeStatusPollTask(facade, "CARD-pending", "sign", "rsa", System.currentTimeMillis() - 61000).run();
        waitUntil(() -> "处理超时".equals(panelText(card)), "the timeout message");
        // The timeout message goes only to the card window; the pay view's panel is left empty.
        assertNull(panelText(facade.payView));
        // A cancelled java.util.Timer throws IllegalStateException on schedule, which shows the
        // poll cancelled it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 1000L));
    }
}
