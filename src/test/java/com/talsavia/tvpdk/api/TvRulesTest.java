/*
 * Checks the rules the TV purchase flow keeps at its edges, using the TvHarness fixture: which
 * keys cancel the pay dialog, how a receipt poll reports failures and when it stops, and what a
 * bad request, an empty answer or a bad signature produces. It also checks that a new timeout
 * timer cancels the old one and which layout each screen size picks. Several tests drive the poll
 * classes directly instead of through a purchase, setting tv.mReceiptListener first so the failure
 * reports reach the Rec.
 */
package com.talsavia.tvpdk.api;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.talsavia.pdk.PtPay;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtReceipt;
import com.wstv.pay.WsPay;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.velritor.extension.Pay;
import org.velritor.testsupport.StandIn;

/** The rules the TV jobs rest on: cancel keys, the poll ends, 400 and empty answers, the layout by screen size. */
public class TvRulesTest extends TvHarness {

    @Test
    public void cancelKeysEndThePurchaseOtherKeysDoNot() throws Exception {
        init("dratavia");
        Rec<PtReceipt> rec = buy("gem60");
        await(rec, "ready", 20);
        // DPAD_DOWN on a tab and DPAD_LEFT on keypad keys must not cancel, so the calls stay
        // [ready].
        key("pt_payment_channel_wechat", KeyEvent.KEYCODE_DPAD_DOWN);
        // currentEditText is cleared before the keypad keys, so they arrive with no field to type
        // into.
        PtFacadeTv.currentEditText = null;
        key("pt_payment_num_4", KeyEvent.KEYCODE_DPAD_LEFT);
        key("pt_payment_num_7", KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("[ready]", rec.calls.toString());
        // BACK cancels: cancel is recorded, the dialog is removed and the poll timer is nulled.
        key("pt_payment_channel_wechat", KeyEvent.KEYCODE_BACK);
        assertEquals("[ready, cancel]", rec.calls.toString());
        assertNull(find("pt_payment_channel_wechat"));
        assertNull(tv.queryPayRsultTimer);
        // Three more views with raw key codes kept as strings and parsed; each key must cancel a
        // fresh purchase.
        String[][] keys = {{"pt_payment_channel_alipay", "111"}, {"pt_payment_channel_huafei_submit_button", "109"},
            {"pt_payment_amount_required", "1"}};
        for (String[] k : keys) {
            Thread.sleep(1100); // PtPay drops a purchase within 1 s of the last one
            Rec<PtReceipt> other = buy("gem60");
            await(other, "ready", 20);
            key(k[0], Integer.parseInt(k[1]));
            // The view name is the assertion message, so a failure names the key that did not
            // cancel.
            assertEquals(k[0], "[ready, cancel]", other.calls.toString());
        }
    }

    @Test
    public void pollByCallBackReportsEach400AndEndsAfter15Tries() {
        init("dratavia");
        Rec<PtReceipt> rec = new Rec<>();
        tv.mReceiptListener = rec;
        // A poll task for an unknown order, run by hand 15 times; each run reports one failure 7
        // carrying the server's message.
        ReceiptPollTask task = new ReceiptPollTask(tv, "NO-SUCH-ORDER", rec, new TimerPayResultListener(tv, null), null);
        for (int i = 0; i < 15; i++) task.run();
        // Answers arrive asynchronously, so the test waits until all 15 are recorded.
        await("15 answers", 20, () -> rec.calls.size() == 15);
        assertTrue(rec.calls.get(0), rec.calls.get(0).startsWith("failure 7 订单状态查询失败：unknown order"));
        // One run past the 15 tries reports failure 2, ending the poll.
        task.run();
        await(rec, "failure 2 订单支付失败", 5);
    }

    @Test
    public void breakFlagEndsPollingUntilBreak() {
        init("wangsu");
        // The cancelled purchase leaves an unpaid order id in WsPay.lastOrder to poll on.
        await(buy("gem60"), "cancel", 20);
        Rec<PtReceipt> rec = new Rec<>();
        tv.mReceiptListener = rec;
        tv.queryPaymentReceiptsUntilBreak(WsPay.lastOrder.sellerOrderCode, rec);
        // Setting the break flag ends the poll with one failure 2 and no other call.
        PtOrderStatusQueryManager.getInstance().setOrderStatusQueryBreak(true);
        await(rec, "failure 2 订单支付失败", 10);
        assertEquals(1, rec.calls.size());
    }

    @Test
    public void badRequestsAndEmptyAnswers() throws Exception {
        init("dratavia");
        Rec<ArrayList<PtProduct>> bad = new Rec<>();
        // An empty product list gets the server's 400 passed through as the failure code and
        // message.
        PtPay.getInstance().requestProductList("", bad);
        await(bad, "failure 400 product is required", 20);
        Rec<ArrayList<PtProduct>> empty = new Rec<>();
        PtPay.getInstance().requestProductList("no-such-product", empty);
        await("empty answer", 20, () -> StandIn.log().contains("product=no-such-product"));
        Thread.sleep(1000);
        // An unknown product gives an empty answer, which makes no listener call at all, checked
        // after a 1 s wait.
        assertEquals("[]", empty.calls.toString());
        Rec<PtReceipt> unknown = buy("no-such-product");
        await(unknown, "failure 6 订单请求失败", 20);
        Rec<PtReceipt> notify = new Rec<>();
        // Null params with a notify URL; the log shows the order create request carrying
        // notify_url after the dialog is cancelled.
        tv.requestPurchase(new PtProduct("gem60"), null, "http://n.example/x", 1, notify, true);
        await(notify, "ready", 20);
        key("pt_payment_channel_wechat", KeyEvent.KEYCODE_BACK);
        assertTrue(StandIn.log().contains("/api/v2/order/create/ {app=org.velritor.game, notify_url=http://n.example/x"));
    }

    @Test
    public void badOrderSignatureFailsAndLeavesNoOverlay() throws Exception {
        init("dratavia");
        // A different public key read from stubs/server replaces the verify key, so the order
        // signature fails to verify.
        String otherKey = new String(Files.readAllBytes(Paths.get("stubs/server/client-public.key"))).trim();
        tv.init(activity, Pay.clientSignKey, otherKey);
        Rec<PtReceipt> rec = buy("gem60");
        await(rec, "failure 6 订单请求失败", 20);
        // Waits 2.5 s and idles to show no later call and no loading overlay follow the failure.
        Thread.sleep(2500);
        idle();
        assertEquals("[failure 6 订单请求失败]", rec.calls.toString());
        assertTrue(windows().stream().noneMatch(v -> v instanceof PtDialogViewLoading));
    }

    /** A CyberCloud or Ysten order's timeout timer cancels the one an earlier order left running. */
    @Test
    public void aNewTimeoutTimerCancelsTheEarlierOne() {
        // Each manager's second start must cancel the first timer, and a cancelled Timer throws
        // IllegalStateException on schedule.
        PtCyberCloudManager.getInstance().startTimeOutTimer();
        Timer cyber = PtCyberCloudManager.cyberTimer;
        PtCyberCloudManager.getInstance().startTimeOutTimer();
        PtYstenManager.getInstance().startTimeOutTimer();
        Timer ysten = PtYstenManager.ystenTimer;
        PtYstenManager.getInstance().startTimeOutTimer();
        for (Timer earlier : new Timer[] {cyber, ysten}) {
            assertThrows(IllegalStateException.class, () -> earlier.schedule(new TimerTask() {
                public void run() {
                }
            }, 1000));
        }
        // Stops the second timers so they cannot fire during later tests.
        PtCyberCloudManager.getInstance().stopTimeoutTimer();
        PtYstenManager.getInstance().stopTimeoutTimer();
    }

    @Test
    public void screenSizePicksTheLayout() {
        String[] qualifiers = {"+w1920dp-h1080dp", "+w1280dp-h720dp", "+w854dp-h480dp"};
        // Three screen sizes map to screenType 1, 2 and 3 and switch button heights of 92, 61 and
        // 40.
        int[] switchHeights = {92, 61, 40};
        for (int i = 0; i < 3; i++) {
            // A qualifier starting with + changes only the size and keeps television and
            // landscape.
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            init("dratavia");
            assertEquals(i + 1, PtFacadeTv.screenType);
            Rec<PtReceipt> rec = buy("gem60");
            await(rec, "ready", 20);
            RelativeLayout pay = (RelativeLayout) view("pt_payment_channel").getRootView();
            Button sw = (Button) pay.getChildAt(pay.getChildCount() - 1);
            assertEquals(switchHeights[i], sw.getLayoutParams().height);
            // BACK closes each dialog before the next size is set.
            key("pt_payment_channel_wechat", KeyEvent.KEYCODE_BACK);
        }
        RuntimeEnvironment.setQualifiers("+w1280dp-h800dp");  // between 720 and 1080, nearer 720
        init("dratavia");
        // 800 is 80 from 720 and 280 from 1080, so screenType is 2.
        assertEquals(2, PtFacadeTv.screenType);
    }
}
