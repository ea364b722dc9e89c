/*
 * Robolectric tests that drive Pay the way Lime and the Haxe side do, using a HaxeObject that
 * records each callback it gets. start writes the pay channel into the app's manifest meta-data,
 * builds an activity, sets the Extension statics and calls onCreate. await then idles the main
 * looper until the wanted callback shows up. Orders live in the StandIn pay server, which is
 * started once for the class: orderOf finds a purchase's order in its request log, and markPaid
 * pays it. The PtPay, PtFacade and PtFacadeTv singletons are shared by all tests, so tearDown puts
 * them back; x4 and x5 swap in RecordingPtPay and never call start.
 */
package org.velritor.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.talsavia.pdk.PtPay;
import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtProduct;
import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;
import com.talsavia.tvpdk.api.PtFacadeTv;
import com.ystgame.sdk.billing.api.GameInterface;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.velritor.lime.HaxeObject;
import org.velritor.testsupport.StandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** X1-X5: Pay as Lime (statics, lifecycle) and the Haxe side (purchase, getOrderList) call it. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * Robolectric resource qualifiers for a landscape 1080p television screen; under them onCreate
	 * takes the TV path, which the TV test checks as channel 2.
	 */
	private static final String TV = "w1920dp-h1080dp-land-television-mdpi";
	/**
	 * The real singleton, captured once when the class loads, so tearDown can reinstall it after
	 * x4 and x5 replace PtPay's static instance.
	 */
	private static final PtPay PT_PAY = PtPay.getInstance();

	private Activity activity;
	/**
	 * JUnit makes a new PayTest for each test, so each test gets its own Pay.
	 */
	private final Pay pay = new Pay();

	@BeforeClass
	public static void startStandIn() {
		// Returns at once when a server already answers, so all tests share one server, and its
		// log keeps growing across them.
		StandIn.start();
	}

	/** Lime's start: the statics set, then onCreate. */
	private void start(String payChannel) {
		// The channel must be in the meta-data before onCreate runs below; "dratavia" gives the
		// phone path (channel 1), and "ysten" on a TV screen gives channel 2.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.putString("PT_PAY_CHANNEL", payChannel);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Extension.mainActivity = activity;
		Extension.mainContext = activity;
		pay.onCreate(null);
		ReflectionHelpers.setField(PT_PAY, "lastPurchaseTime", 0L); // PtPay drops a purchase within 1 s of the last
	}

	/** The facades are singletons that outlive a test: back on the phone path, windows closed, polls stopped. */
	@After
	public void tearDown() {
		// Undoes the swap of PtPay's static instance made in x4 and x5; without it, later tests
		// would talk to a RecordingPtPay.
		ReflectionHelpers.setStaticField(PtPay.class, "instance", PT_PAY);
		// The TV test leaves channel 2 behind; 1 is the phone path the other tests expect.
		ReflectionHelpers.setField(PT_PAY, "channel", 1);
		ReflectionHelpers.callInstanceMethod(PtFacade.getInstance(), "dismissAll");
		// A running poll Timer would otherwise keep firing after the test ends; it is null when no
		// purchase started one.
		Timer poll = ReflectionHelpers.getField(PtFacade.getInstance(), "pollTimer");
		if (poll != null) {
			poll.cancel();
		}
		ReflectionHelpers.callInstanceMethod(PtFacadeTv.getInstance(), "stopBkgroundRequest",
				ReflectionHelpers.ClassParameter.from(boolean.class, true));
	}

	/** Runs the main looper until the Haxe object received the call, at most 20 s; returns its arguments. */
	private static Object[] await(HaxeObject callBack, String function) {
		// Each round first runs everything posted to the main looper, then scans the calls, then
		// sleeps 50 ms; 400 rounds give the 20 s limit, not counting idle time.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Scans a copy, so calls recorded while the loop runs can't disturb the iteration; the
			// first call with this name wins, even one from earlier in the test.
			for (Object[] call : new ArrayList<Object[]>(callBack.calls)) {
				if (call[0].equals(function)) {
					return call;
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// The message lists what did arrive, for example "no onSuccess in [onReady, onCancel]".
		throw new AssertionError("no " + function + " in " + names(callBack));
	}

	private static List<Object> names(HaxeObject callBack) {
		List<Object> names = new ArrayList<Object>();
		for (Object[] call : new ArrayList<Object[]>(callBack.calls)) {
			names.add(call[0]);
		}
		return names;
	}

	/** The order the stand-in created for the purchase with these params. */
	private static String orderOf(String params) {
		// The log holds every request since the server started, one per line. A line counts only
		// if it is an order/ request carrying appendAttr= these params and holds an "order" JSON
		// string, whose value is returned. For params x2-5, a line with appendAttr=x2-5 and
		// "order":"A7" gives A7. The && chain runs find only on lines that passed both text
		// checks.
		for (String line : StandIn.log().split("\n")) {
			Matcher order = Pattern.compile("\"order\":\"([^\"]+)\"").matcher(line);
			if (line.contains("order/") && line.contains("appendAttr=" + params) && order.find()) {
				return order.group(1);
			}
		}
		throw new AssertionError("no order for " + params);
	}

	/** A purchase the Haxe side makes, up to onReady. */
	private String purchase(HaxeObject callBack) {
		// nanoTime makes the params unique, so orderOf can pick this purchase out of a log shared
		// by all tests.
		String params = "x2-" + System.nanoTime();
		// Unit price 600 and count 2; x2 checks their product, 1200, on the receipt.
		Pay.purchase("gem60", 600, 2, "60 Gems", params, callBack, "https://game.example/notify");
		// orderOf runs only after onReady, once the order request has gone to the server.
		await(callBack, "onReady");
		return orderOf(params);
	}

	@Test
	public void x1OnCreateStartsThePhonePath() {
		start("dratavia");
		assertTrue(PtFacade.getInstance().isInitialized());
		assertTrue(PtFacadeTv.getInstance().isInitialized());
		assertEquals(1, (int) ReflectionHelpers.getField(PT_PAY, "channel"));
	}

	@Test
	@Config(qualifiers = TV)
	public void x1OnCreateStartsTheTvPathAndItsChannelSdk() {
		// Cleared first, so 1001 can only have come from this onCreate.
		GameInterface.lastGameId = 0;
		start("ysten");
		assertTrue(PtFacade.getInstance().isInitialized());
		assertTrue(PtFacadeTv.getInstance().isInitialized());
		assertEquals(2, (int) ReflectionHelpers.getField(PT_PAY, "channel"));
		assertEquals(1001, GameInterface.lastGameId);
	}

	@Test
	public void x2PhonePurchaseReadyThenPaid() {
		start("dratavia");
		HaxeObject callBack = new HaxeObject();
		String order = purchase(callBack);
		// A parent means payView was added to a window, so the pay screen is showing.
		assertNotNull(((View) ReflectionHelpers.getField(PtFacade.getInstance(), "payView")).getParent());
		// This pays only on the server side; onSuccess still has to come back through Pay, which
		// await waits for.
		StandIn.markPaid(order);
		// Argument 1 of onSuccess is the receipt here.
		PtReceipt receipt = (PtReceipt) await(callBack, "onSuccess")[1];
		assertEquals(order, receipt.getUuid());
		assertEquals(1200, receipt.getPrice() * receipt.getCount());
	}

	/** P3: the overload without extra creates the order; a second call within 1 s is dropped. */
	@Test
	public void p3PurchaseWithoutExtraAndTheOneSecondThrottle() {
		start("dratavia");
		HaxeObject callBack = new HaxeObject();
		String params = "p3-" + System.nanoTime();
		// Goes straight to PtPay with count 1. start reset lastPurchaseTime to 0, so the first
		// call passes the 1 s check, and the second, made right after, falls inside it.
		PT_PAY.requestPurchase(new PtProduct("gem60"), params, 1, new CreateProductListener(callBack), false);
		PT_PAY.requestPurchase(new PtProduct("gem60"), params + "-dropped", 1, new CreateProductListener(callBack), false);
		await(callBack, "onReady");
		assertNotNull(orderOf(params));
		// The dropped call never reached the server, so its params are nowhere in the log.
		assertFalse(StandIn.log().contains(params + "-dropped"));
	}

	@Test
	public void x2PhoneBackKeyCancels() {
		start("dratavia");
		HaxeObject callBack = new HaxeObject();
		purchase(callBack);
		View payView = ReflectionHelpers.getField(PtFacade.getInstance(), "payView");
		// A View has no public getter for its key listener, so it is read from View's
		// mListenerInfo field and that object's mOnKeyListener.
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(payView, "mListenerInfo"),
				"mOnKeyListener");
		// Only the key-down event is sent; the onCancel that follows shows the listener acts on
		// it.
		keys.onKey(payView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(callBack, "onCancel");
		assertFalse(names(callBack).contains("onSuccess"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void x3OrderListReachesHaxe() {
		start("dratavia");
		// The purchase gets its own HaxeObject, so the onSuccess on callBack below can only come
		// from getOrderList.
		String order = purchase(new HaxeObject());
		StandIn.markPaid(order);
		HaxeObject callBack = new HaxeObject();
		Pay.getOrderList(callBack);
		List<String> uuids = new ArrayList<String>();
		// Here argument 1 of onSuccess is the whole list of receipts, hence the unchecked cast.
		for (PtReceipt receipt : (List<PtReceipt>) await(callBack, "onSuccess")[1]) {
			uuids.add(receipt.getUuid());
		}
		assertTrue(uuids + " holds " + order, uuids.contains(order));
	}

	/** PtPay as Pay reaches it, recording what it is handed. */
	static class RecordingPtPay extends PtPay {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void cancelCallBack(int requestCode, int resultCode, Intent data) {
			calls.add("cancelCallBack " + requestCode + " " + resultCode + " " + data.getAction());
		}

		@Override
		public synchronized void requestPurchase(PtProduct product, String gamerId, String extra, int count,
				PtPurchaseListener<PtReceipt> l, boolean needLoadingView) {
			// x4 reads from this record that Pay passes its params as gamerId and the notify URL
			// as extra.
			calls.add("requestPurchase " + product.getProductId() + " " + gamerId + " " + extra + " " + count);
		}
	}

	@Test
	public void x4ActivityResultCancelsOncePerPurchaseAndReachesPtPay() {
		RecordingPtPay ptPay = new RecordingPtPay();
		// Pay reaches PtPay through this static instance, so from here on it gets the recorder,
		// and tearDown reinstalls PT_PAY. No start is needed because nothing reaches a server.
		ReflectionHelpers.setStaticField(PtPay.class, "instance", ptPay);
		HaxeObject callBack = new HaxeObject();
		Pay.purchase("gem60", 600, 1, "60 Gems", "x4", callBack, "https://game.example/notify");
		// Both results return true and both reach cancelCallBack. Only the first, made while the
		// purchase is pending, calls onCancel on the Haxe side; the second has no purchase left to
		// cancel.
		assertTrue(pay.onActivityResult(7, Activity.RESULT_CANCELED, new Intent("pay-1")));
		assertTrue(pay.onActivityResult(8, Activity.RESULT_OK, new Intent("pay-2")));
		assertEquals(1, callBack.calls.size());
		assertEquals("onCancel", callBack.calls.get(0)[0]);
		// RESULT_CANCELED is 0 and RESULT_OK is -1, hence "7 0" and "8 -1".
		assertEquals("[requestPurchase gem60 x4 https://game.example/notify 1, cancelCallBack 7 0 pay-1, "
				+ "cancelCallBack 8 -1 pay-2]", ptPay.calls.toString());
	}

	@Test
	public void x5OnResumeReachesTheLastPurchasesHaxeObject() {
		ReflectionHelpers.setStaticField(PtPay.class, "instance", new RecordingPtPay());
		HaxeObject first = new HaxeObject();
		HaxeObject last = new HaxeObject();
		Pay.purchase("gem60", 600, 1, "60 Gems", "x5", first, null);
		// The second purchase replaces the HaxeObject Pay holds from the first, so onResume below
		// reaches only last.
		Pay.purchase("vip30", 1800, 1, "VIP", "x5", last, null);
		pay.onResume();
		assertTrue(first.calls.isEmpty());
		assertEquals(1, last.calls.size());
		assertEquals("onResume", last.calls.get(0)[0]);
	}
}
