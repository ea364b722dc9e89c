package com.talsavia.tvpdk.api;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.talsavia.pdk.PtPay;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.velritor.extension.Pay;
import org.velritor.testsupport.StandIn;

/** TV set-up shared by the TV job and rule tests: a television activity, PtPay initialised for one pay channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TvHarness {

    Activity activity;
    final PtFacadeTv tv = PtFacadeTv.getInstance();

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    /** Records every listener call as text, e.g. "ready", "success <uuid>", "failure 6 msg", "cancel". */
    static class Rec<T> implements PtPurchaseListener<T> {
        final List<String> calls = new CopyOnWriteArrayList<>();
        volatile T result;
        public void onReady() { calls.add("ready"); }
        public void onSuccess(T r) { result = r; calls.add("success " + (r instanceof PtReceipt ? ((PtReceipt) r).getUuid() : r)); }
        public void onFailure(int c, String m) { calls.add("failure " + c + " " + m); }
        public void onCancel() { calls.add("cancel"); }
        boolean has(String prefix) {
            for (String s : calls) if (s.startsWith(prefix)) return true;
            return false;
        }
    }

    /** Meta-data PT_PAY_CHANNEL = payChannel, the given platform packages installed, then PtPay.init on a TV activity. */
    void init(String payChannel, String... packages) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
            .applicationInfo.metaData.putString("PT_PAY_CHANNEL", payChannel);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()) // TEMP until Countly runs
            .applicationInfo.metaData.putString("PT_PAY_KEY", com.talsavia.pdk.api.PtFacade.DEFAULTSTATISTICSKEY);
        for (String p : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE))
            .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtPay.getInstance().init(activity, Pay.clientSignKey, Pay.clientVerifyKey);
        idle();
    }

    /** A purchase as Pay.purchase makes it: PtPay.requestPurchase(product, params, notifyUrl, count, listener, false). */
    Rec<PtReceipt> buy(String product) {
        Rec<PtReceipt> rec = new Rec<>();
        PtPay.getInstance().requestPurchase(new PtProduct(product), "params-1", "http://notify.example/n", 2, rec, false);
        return rec;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (fails after secs seconds). */
    static void await(String what, int secs, BooleanSupplier cond) {
        for (int i = 0; i < secs * 20; i++) {
            idle();
            if (cond.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        fail("timed out waiting for " + what);
    }

    static void await(Rec<?> rec, String prefix, int secs) {
        await(prefix + " (calls " + rec.calls + ")", secs, () -> rec.has(prefix));
    }

    /** The order the stand-in created last (its control call /stub/orders, newest last). */
    static String lastOrder() {
        String[] lines = ctl("/stub/orders").trim().split("\n");
        return lines[lines.length - 1].split(" ")[0];
    }

    static String ctl(String path) {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1" + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The views added to the activity's window manager (the overlays and the pay dialog). */
    List<View> windows() {
        WindowManager wm = (WindowManager) activity.getSystemService("window");
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }
}
