package com.talsavia.pdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavia.pdk.PtPay;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velritor.extension.Pay;
import org.velritor.testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PhoneSmokeTest {
    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    static String ctl(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), "UTF-8"); }
    }

    static class Rec implements PtPurchaseListener<PtReceipt> {
        final List<String> calls = new CopyOnWriteArrayList<>();
        public void onReady() { calls.add("ready"); }
        public void onSuccess(PtReceipt r) { calls.add("success " + r.getUuid()); }
        public void onFailure(int c, String m) { calls.add("failure " + c + " " + m); }
        public void onCancel() { calls.add("cancel"); }
    }

    static void waitFor(Rec r, String prefix, int secs) throws Exception {
        for (int i = 0; i < secs * 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String s : r.calls) if (s.startsWith(prefix)) return;
            Thread.sleep(100);
        }
        fail("no " + prefix + " in " + r.calls);
    }

    static String find(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return ((TextView) v).getText().toString().substring(prefix.length() + 1);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { String r = find(((ViewGroup) v).getChildAt(i), prefix); if (r != null) return r; }
        return null;
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + v.getId() + " vis=" + v.getVisibility() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    @Config(qualifiers = "land")
    public void purchase() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("pt_sdk_account_pre", Context.MODE_PRIVATE).edit().putString("token", "user-1").commit();
        PtPay.getInstance().init(activity, Pay.clientSignKey, Pay.clientVerifyKey);
        Rec rec = new Rec();
        PtFacade.getInstance().requestPurchase(new PtProduct("gem60"), "p1", "http://notify.example/n", 2, rec, false);
        waitFor(rec, "ready", 20);
        PtFacade f = PtFacade.getInstance();
        dump(f.payView, "");
        String order = find(f.payView, "订单信息");
        StandIn.markPaid(order);
        waitFor(rec, "success", 20);
        System.out.println("CALLS " + rec.calls);
        System.out.println(StandIn.log());
    }
}
