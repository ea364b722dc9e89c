/*
 * Shared setup and helpers for the Robolectric phone-payment tests. Tests start a host activity
 * with start, open the pay view through the PtFacade singleton, and drive the main looper with
 * waitUntil or idleFor, since callbacks posted to it run only when it is idled. Rec collects
 * listener callbacks as strings for prefix checks, and the static finders walk the view tree by
 * text, click-listener class or id. closeWindows resets the singleton's windows, its poll timer
 * and the payment classes' recorded data after each test.
 */
package com.talsavia.pdk.api;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.talsavia.pdk.PtPay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.velritor.extension.Pay;
import org.velritor.testsupport.StandIn;

/** What the phone tests share: the stand-in, a started PtPay, a recording listener and view lookups. */
abstract class PhoneTestBase {

    /**
     * One singleton serves all the tests, which is why closeWindows clears its windows and timer
     * after each one.
     */
    final PtFacade facade = PtFacade.getInstance();
    Activity activity;

    /** Starts the stand-in, or reuses the running one (another test JVM may have stopped it meanwhile). */
    @Before
    public void startServer() {
        StandIn.start();
    }

    @After
    public void closeWindows() {
        facade.dismissAll();
        if (facade.pollTimer != null) {
            facade.pollTimer.cancel();
        }
        // Clears the last order info and pay data kept in these static fields, so the next test
        // starts with neither.
        PayTask.lastOrderInfo = null;
        IpaynowPlugin.lastPayData = null;
    }

    /** A host activity with PtPay initialised; a non-null token is the stored wallet user's token. */
    void start(String userToken) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (userToken != null) {
            // commit writes synchronously, so the token is in place before PtPay init runs below.
            activity.getSharedPreferences("pt_sdk_account_pre", Context.MODE_PRIVATE).edit()
                    .putString("token", userToken).commit();
        }
        PtPay.getInstance().init(activity, Pay.clientSignKey, Pay.clientVerifyKey);
    }

    /** Opens the pay view for a product and returns the order id it shows. */
    String openPayView(String productId, int count, Rec<PtReceipt> rec) {
        // Each call gets a fresh attribute string from System.nanoTime.
        facade.requestPurchase(new PtProduct(productId), "attr-" + System.nanoTime(), null, count, rec, false);
        // Robolectric's window manager is not thread-safe: the pay view is added only after the overlay's own
        // thread, which holds the facade's lock while it adds its window, is done
        for (int i = 0; i < 2000 && facade.loadingTimer != null && facade.loadingIndicator == null; i++) {
            sleep(10);
        }
        // The empty block takes and releases the facade's lock, so it returns only after the
        // overlay thread has left its locked section.
        synchronized (facade) {
        }
        waitUntil(() -> rec.has("ready") || rec.has("failure"), "the pay view");
        return orderShown();
    }

    /** A phone order of this device, marked paid, and seen paid by the purchase's own poll. */
    String paidOrder() {
        Rec<PtReceipt> rec = new Rec<>();
        String order = openPayView("starter", 1, rec);
        StandIn.markPaid(order);
        waitUntil(() -> rec.has("success " + order), "the paid order");
        facade.dismissAll();
        return order;
    }

    String orderShown() {
        String text = textStartingWith(facade.payView, "订单信息");
        // The order id is taken from the first "PT" in the text; a text without "PT" makes
        // substring(-1) throw.
        return text.substring(text.indexOf("PT"));
    }

    /** Records every callback as "ready", "cancel", "success <uuid>" or "failure <code> <message>". */
    static class Rec<T> implements PtPurchaseListener<T> {
        /**
         * Copy-on-write, so has and count can iterate while callbacks on other threads add to the
         * list.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        volatile T result;

        @Override
        public void onReady() {
            calls.add("ready");
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
            // A PtReceipt adds its uuid, so has("success " + order) matches that receipt; any
            // other result records just "success".
            calls.add("success" + (result instanceof PtReceipt ? " " + ((PtReceipt) result).getUuid() : ""));
        }

        @Override
        public void onFailure(int code, String message) {
            calls.add("failure " + code + " " + message);
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        boolean has(String prefix) {
            return count(prefix) > 0;
        }

        /**
         * Counts the calls that start with prefix, so "success" counts every success whatever its
         * uuid.
         */
        int count(String prefix) {
            int n = 0;
            for (String call : calls) {
                n += call.startsWith(prefix) ? 1 : 0;
            }
            return n;
        }
    }

    /** Runs the main looper until the condition holds, at most 20 s. */
    static void waitUntil(BooleanSupplier condition, String what) {
        // 400 passes of 50 ms give the 20 s limit; the looper is idled before each check so that
        // posted callbacks have run.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for the given time. */
    static void idleFor(long millis) {
        // Each pass idles and then sleeps 50 ms until the deadline, so a task that falls due in
        // the final 50 ms may not have run.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    static boolean attached(View view) {
        return view != null && view.getParent() != null;
    }

    /** The view below root whose click listener is of the given class. */
    static View byListener(View root, Class<?> listenerType) {
        // Searches depth-first and returns the first match, root included.
        if (listenerType.isInstance(shadowOf(root).getOnClickListener())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byListener(((ViewGroup) root).getChildAt(i), listenerType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String textStartingWith(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return ((TextView) root).getText().toString();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                String found = textStartingWith(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The message of the result panel 532 in the given window, or null while it is hidden. */
    static String panelText(View window) {
        // findViewById returns null when id 532 is absent, which makes this line throw.
        View panel = window.findViewById(532);
        return panel.getVisibility() == View.VISIBLE ? ((TextView) panel.findViewById(530)).getText().toString() : null;
    }

    /** Hands a key to the view's own key listener, as the window does. */
    static void key(View view, int action, int keyCode) {
        // Reads View's private listener record directly and skips dispatchKeyEvent, so only the
        // key listener sees the event.
        Object listenerInfo = ReflectionHelpers.getField(view, "mListenerInfo");
        View.OnKeyListener listener = ReflectionHelpers.getField(listenerInfo, "mOnKeyListener");
        listener.onKey(view, keyCode, new KeyEvent(action, keyCode));
    }

    /** The stand-in's request log lines that contain every given part. */
    static boolean logged(String... parts) {
        // Unlike StatisticsTest's helper, this reads the log once and does not wait.
        for (String line : StandIn.log().split("\n")) {
            boolean all = true;
            for (String part : parts) {
                all &= line.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
