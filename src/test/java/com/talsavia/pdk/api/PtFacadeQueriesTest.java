/*
 * Checks the facade's query jobs against the test server: products, gift codes, receipt lists,
 * user info, receipt queries by order and shutdown. Each test starts the facade, makes one or more
 * requests and waits for the Rec recorder to log the expected callback. Paid orders come from
 * paidOrder or from a charge marked paid through StandIn. Products and users are also sent through
 * a Parcel to show they survive being carried in an intent or bundle.
 */
package com.talsavia.pdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.talsavia.pdk.PtPay;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velritor.testsupport.StandIn;

/** Jobs M1 (products), M4 (gift code), M5 (receipt list), M6 (user), M7 (receipt queries) and M8 (shutdown). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PtFacadeQueriesTest extends PhoneTestBase {

    /** M1 through PtPay: the catalogue's products for the ids asked. */
    @Test
    public void productListHoldsTheProductsAsked() {
        start(null);
        Rec<ArrayList<PtProduct>> rec = new Rec<>();
        PtPay.getInstance().requestProductList("gem60,gem300", rec);
        waitUntil(() -> rec.has("success"), "the products");
        // The list comes back in the order the ids were asked, so index 0 is gem60 and index 1 is
        // gem300.
        assertEquals(2, rec.result.size());
        assertEquals("gem60", rec.result.get(0).getProductId());
        assertEquals(600, rec.result.get(0).getPrice());
        assertEquals(3600, rec.result.get(1).getOriginPrice());
        // The origin price must survive the parcel round trip, not only the id.
        PtProduct back = parcelled(rec.result.get(1));
        assertEquals("gem300", back.getProductId());
        assertEquals(3600, back.getOriginPrice());
    }

    /** The object as read back from a parcel, the way an intent or bundle carries it. */
    static <T extends Parcelable> T parcelled(T object) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(object, 0);
        // The read starts where writing ended unless the position is reset to 0, and then nothing
        // would be read back.
        parcel.setDataPosition(0);
        T back = parcel.readParcelable(object.getClass().getClassLoader());
        // The parcel goes back to the pool, and the copy read back stays valid.
        parcel.recycle();
        return back;
    }

    /** M4: a known code gives onSuccess, an unknown one onFailure; the loading overlay goes either way. */
    @Test
    public void giftCodeExchange() {
        start("gift-user");
        Rec<PtReceipt> ok = new Rec<>();
        facade.requestDrataviaCodePurchase("WELCOME", ok, false);
        waitUntil(() -> ok.has("success"), "onSuccess");
        // A code of 0 in the gift result means the exchange was accepted.
        assertEquals(0, ((GiftCodeResult) ok.result).code);
        waitUntil(() -> facade.loadingIndicator == null, "the overlay to go");

        Rec<PtReceipt> bad = new Rec<>();
        facade.requestDrataviaCodePurchase("NO-SUCH-CODE", bad, false);
        waitUntil(() -> bad.has("failure"), "onFailure");
        // Index 0, because a gift code request opens no pay view and so reports no onReady first.
        assertEquals("failure 40001 invalid gift code", bad.calls.get(0));
        waitUntil(() -> facade.loadingIndicator == null, "the overlay to go");
        // The exchange request carries the user's token and the code exactly as given.
        assertTrue(logged("/giftexchange/", "token=gift-user", "giftcode=NO-SUCH-CODE"));
    }

    /** M5 through PtPay: the verified receipts of this device, a paid order among them. */
    @Test
    public void receiptListHoldsThePaidOrders() {
        start(null);
        String order = paidOrder();
        Rec<ArrayList<PtReceipt>> rec = new Rec<>();
        PtPay.getInstance().requestReceipteList(rec);
        waitUntil(() -> rec.has("success"), "the receipts");
        boolean found = false;
        for (PtReceipt receipt : rec.result) {
            // True only if the paid order is in the list with the success status; any one match is
            // enough.
            found |= order.equals(receipt.getUuid()) && receipt.getStatus() == PtReceipt.SUCESS_STATUS;
        }
        assertTrue(found);
    }

    /** M6: the verified user of this device. */
    @Test
    public void userInfoIsVerified() {
        start(null);
        Rec<PtUser> rec = new Rec<>();
        facade.requestUserInfo(rec);
        waitUntil(() -> rec.has("success"), "the user");
        // The verified uuid starts with "G".
        assertTrue(rec.result.getUuid().startsWith("G"));
        assertEquals(rec.result.getUuid(), parcelled(rec.result).getUuid());
    }

    /** M7: the receipt queries by order, and the coins ones, each end in one onSuccess for a paid order. */
    @Test
    public void receiptQueriesReportAPaidOrder() {
        start("m7-" + System.nanoTime());
        String order = paidOrder();
        String app = facade.getPackageName();
        String version = String.valueOf(facade.getVersionCode());

        Rec<PtReceipt> receipts = new Rec<>();
        facade.requestReceipts(app, order, version, receipts);
        waitUntil(() -> receipts.has("success " + order), "requestReceipts");

        Rec<PtReceipt> payment = new Rec<>();
        // Counts the TV listener's onSuccess calls apart from the Rec, since both are expected
        // exactly once.
        AtomicInteger resultListener = new AtomicInteger();
        facade.requestPaymentReceipts(app, order, version, payment, new com.talsavia.tvpdk.api.PtRequestPayResultListener() {
            public void onSuccess() {
                resultListener.incrementAndGet();
            }

            public void onFailure() {
            }
        });
        waitUntil(() -> payment.has("success " + order) && resultListener.get() == 1, "requestPaymentReceipts");

        Rec<PtReceipt> byCallBack = new Rec<>();
        facade.queryPaymentReceiptsByCallBack(order, byCallBack);
        waitUntil(() -> byCallBack.has("success " + order), "queryPaymentReceiptsByCallBack");

        Rec<PtReceipt> charge = new Rec<>();
        facade.requestDrataviaCoinsPurchase("coin100", 1, charge, true);
        waitUntil(() -> charge.has("ready"), "the charge");
        String coinsOrder = orderShown();
        // The charge's pay view is closed before the order is paid, so its poll cannot report it;
        // only the coin queries below can.
        facade.dismissAll();
        StandIn.markPaid(coinsOrder);

        Rec<PtReceipt> coins = new Rec<>();
        facade.requestDrataviaCoinsReceipts(app, coinsOrder, coins);
        waitUntil(() -> coins.has("success " + coinsOrder), "requestDrataviaCoinsReceipts");

        Rec<PtReceipt> coinsByCallBack = new Rec<>();
        facade.queryPtCoinsPaymentReceiptsByCallBack(coinsOrder, coinsByCallBack);
        waitUntil(() -> coinsByCallBack.has("success"), "queryPtCoinsPaymentReceiptsByCallBack");
        // After six idle seconds, each callback query must still have reported just once, so they
        // stop after a paid answer.
        idleFor(6000);
        assertEquals(1, byCallBack.count("success"));
        assertEquals(1, coinsByCallBack.count("success"));
    }

    /** M8: shutdown ends the facade; the phone path's cancelCallBack has nothing to report. */
    @Test
    public void shutdownAndCancelCallBack() {
        start(null);
        Rec<PtReceipt> rec = new Rec<>();
        openPayView("gem60", 1, rec);
        PtPay.getInstance().cancelCallBack(1, 0, null);
        // Only the onReady from opening the pay view is recorded, so cancelCallBack reported
        // nothing.
        assertEquals(1, rec.calls.size());
        facade.shutdown();
        // Shutdown must clear initialization, drop the window manager and set the flag that stops
        // background work.
        assertFalse(facade.isInitialized());
        assertNull(facade.windowManager);
        assertTrue(facade.stopBackground);
    }
}
