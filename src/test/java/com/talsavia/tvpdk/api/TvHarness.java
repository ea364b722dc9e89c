/*
 * Gives the TV tests a shared Robolectric fixture. init writes PT_PAY_CHANNEL into the app's
 * manifest meta-data, installs any named packages, builds an activity and calls PtPay.init. buy
 * then starts a purchase whose listener calls Rec records as strings. The SDK answers on other
 * threads and on the dialog's own looper, so await keeps idling the main looper and sleeping until
 * a condition holds. find, view, text, click and key look up views by id name across every window
 * the window manager holds and act on them through onUi, while lastOrder and ctl read the StandIn
 * server's control pages over HTTP.
 */
package com.talsavia.tvpdk.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talsavia.pdk.PtPay;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.velritor.extension.Pay;
import org.velritor.testsupport.StandIn;

/** Set-up shared by the TV tests: a television activity and PtPay initialised with the manifest's pay channel set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public abstract class TvHarness {

    /**
     * Set by init and null before it, so windows, find and the helpers built on them need init
     * first.
     */
    Activity activity;
    /**
     * The facade the tests drive directly; tearDown stops its background polling after each test.
     */
    final PtFacadeTv tv = PtFacadeTv.getInstance();

    /**
     * Started once per test class, before any test, so every request init and the purchases make
     * has a server to reach.
     */
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /** Records each listener call as text: "ready", "success <uuid or value>", "failure <code> <message>", "cancel". */
    static class Rec<T> implements PtPurchaseListener<T> {
        /**
         * Copy-on-write because listener calls arrive on SDK threads while the test thread
         * iterates the list in has and toString.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * Volatile so the test thread sees the last onSuccess value once has reports the success.
         */
        volatile T result;
        public void onReady() { calls.add("ready"); }
        /**
         * Receipts are recorded by uuid so tests can await "success <order>"; any other result is
         * recorded through string concatenation.
         */
        public void onSuccess(T r) { result = r; calls.add("success " + (r instanceof PtReceipt ? ((PtReceipt) r).getUuid() : r)); }
        public void onFailure(int c, String m) { calls.add("failure " + c + " " + m); }
        public void onCancel() { calls.add("cancel"); }
        /**
         * Matches by prefix: has("success") is true for any success, and has("success X") also
         * matches an id that only starts with X.
         */
        boolean has(String prefix) {
            for (String s : calls) if (s.startsWith(prefix)) return true;
            return false;
        }
    }

    /** Manifest meta-data PT_PAY_CHANNEL, the given platform packages installed, then PtPay.init as Pay.onCreate calls it. */
    void init(String payChannel, String... packages) {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the channel into the package's meta-data before PtPay.init runs; a second init in
        // one test overwrites it, which lets a test switch channels.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
            .applicationInfo.metaData.putString("PT_PAY_CHANNEL", payChannel);
        for (String p : packages) {
            // An otherwise empty PackageInfo, so only the package's presence is visible to the
            // SDK.
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // A new activity on every init; windows and find always look at the latest one.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        set(PtPay.getInstance(), "lastPurchaseTime", 0L); // PtPay drops a purchase within 1 s of the last one
        // The same two keys Pay passes; TvRulesTest later calls tv.init with another verify key to
        // make order signatures fail.
        PtPay.getInstance().init(activity, Pay.clientSignKey, Pay.clientVerifyKey);
        // Runs what init posted to the main looper before the test goes on.
        idle();
    }

    /** Back on the phone path (no platform package seen) and polling stopped, for the tests that follow in the same sandbox. */
    @After
    public void tearDown() {
        set(PtPay.getInstance(), "channel", 1);
        set(com.talsavia.pdk.api.PtFacade.getInstance(), "platform", null);
        // Stops the background poll so a poll from this test cannot answer into the next test's
        // listeners.
        tv.stopBkgroundRequest(true);
    }

    /**
     * Looks only at fields declared by the object's own class, so a field from a superclass is not
     * found and the test fails with AssertionError.
     */
    static void set(Object o, String field, Object value) {
        try {
            Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A purchase as Pay.purchase makes it: PtPay.requestPurchase(product, params, notifyUrl, count, listener, false). */
    Rec<PtReceipt> buy(String product) {
        Rec<PtReceipt> rec = new Rec<>();
        // Fixed params, notify URL and a count of 2, which t5k reads back as proNum.
        PtPay.getInstance().requestPurchase(new PtProduct(product), "params-1", "http://notify.example/n", 2, rec, false);
        return rec;
    }

    static void idle() {
        // Runs the tasks due on the main looper only; work on other loopers or threads is not run
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds; fails after secs seconds. */
    static void await(String what, int secs, BooleanSupplier cond) {
        // secs * 20 rounds of idle, check, and a 50 ms sleep, so secs = 20 gives 400 checks over
        // about 20 s plus idle time; the condition is first checked after one idle.
        for (int i = 0; i < secs * 20; i++) {
            idle();
            if (cond.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        fail("timed out waiting for " + what);
    }

    static void await(Rec<?> rec, String prefix, int secs) {
        // The failure message includes the calls recorded so far, so a timeout shows what did
        // arrive.
        await(prefix + " (calls " + rec.calls + ")", secs, () -> rec.has(prefix));
    }

    /** Marks the order paid on the stand-in and waits for onSuccess with it. */
    static void payAndAwait(Rec<?> rec, String order) {
        // The server is marked first, then the SDK's own poll must report the order within 20 s.
        StandIn.markPaid(order);
        await(rec, "success " + order, 20);
    }

    /** The TV order the stand-in created last. */
    static String lastOrder() {
        String order = null;
        // Keeps the last order line containing " tv " and takes its first space-separated field as
        // the id; null if no line matches.
        for (String line : ctl("/stub/orders").split("\n")) if (line.contains(" tv ")) order = line.split(" ")[0];
        return order;
    }

    static String ctl(String path) {
        // No port is named, so the default HTTP port 80 of the local host is used; the whole body
        // is decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1" + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The views added to the window manager: the overlays and the pay dialog. */
    List<View> windows() {
        WindowManager wm = (WindowManager) activity.getSystemService("window");
        // The shadow keeps every view added through this window manager, so overlays and the pay
        // dialog appear here until they are removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The view of that id name in any window, or null. */
    View find(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // Windows are searched in the order the shadow lists them, and the first match wins.
        for (View w : windows()) {
            View v = w.findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    View view(String name) {
        // Waits up to 20 s for the view to appear, then looks it up again because find keeps no
        // result.
        await(name + " shown", 20, () -> find(name) != null);
        return find(name);
    }

    String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    /** Runs action on the thread of v's window (the dialog's own looper) and waits for it. */
    static void onUi(View v, Runnable action) {
        // A one-element array so the lambda can set it; await idles the main looper while the
        // posted action runs.
        boolean[] done = {false};
        assertNotNull(v);
        // post queues the action on the view's own handler, so it runs on the thread of the view's
        // window.
        v.post(() -> { action.run(); done[0] = true; });
        await("ui action", 10, () -> done[0]);
    }

    void click(String name) {
        View v = view(name);
        onUi(v, v::performClick);
    }

    void key(String name, int keyCode) {
        View v = view(name);
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the tests exercise handlers that act on
        // the down event.
        onUi(v, () -> v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }
}
