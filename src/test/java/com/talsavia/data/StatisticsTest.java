/*
 * Checks Statistics end to end against the StandIn server. Each report must arrive once at the
 * datacube endpoints and once at Countly, and repeated calls for the same order are dropped. The
 * reporter singletons are reset by reflection before every test so each one starts cold, and
 * results are read from StandIn's request log. The last test swaps the datacube URL for a local
 * server that fails at first, to check that a failed report is cached in SharedPreferences and
 * resent.
 */
package com.talsavia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;
import com.talsavia.pdk.api.Statistics;
import com.talsavia.pdk.countly.PTCountly;

import ly.count.android.sdk.Countly;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velritor.testsupport.StandIn;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** S1: Statistics as the facades call it; PTDataEye's reports reach datacube, PTCountly's reach Countly. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	private Context context;

	@BeforeClass
	public static void startStandIn() {
		StandIn.start();
	}

	/**
	 * Reads a declared field, and first writes it when set is true; passing a Class means a static
	 * field, so the target is null.
	 */
	private static Object field(Object owner, String name, Object value, boolean set) throws Exception {
		Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		Object target = owner instanceof Class ? null : owner;
		if (set) {
			field.set(target, value);
		}
		return field.get(target);
	}

	/** A fresh start, as after launching the game: the reporters are singletons that outlive a Robolectric test. */
	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		field(PTDataEye.class, "instance", null, true);
		field(PTCountly.class, "instance", null, true);
		// Halting Countly's shared instance before init gives Statistics.init a stopped Countly to
		// start from.
		Countly.sharedInstance().halt();
		Statistics.init(context, "s1-app");
	}

	/** The stand-in's log lines holding every one of the given texts, after waiting up to 10 s for count of them. */
	private static List<String> logged(int count, String... texts) throws InterruptedException {
		List<String> found = new ArrayList<String>();
		// The i == 0 term forces one pass, so count 0 means a single read after 100 ms; otherwise
		// it rescans every 100 ms until count lines match or 100 passes (10 s) are spent.
		for (int i = 0; i == 0 || i < 100 && found.size() < count; i++) {
			Thread.sleep(100);
			found.clear();
			for (String line : StandIn.log().split("\n")) {
				boolean all = true;
				for (String text : texts) {
					all &= line.contains(text);
				}
				if (all) {
					found.add(line);
				}
			}
		}
		return found;
	}

	@Test
	public void paidOrderIsReportedOnce() throws Exception {
		String order = "S1-" + System.nanoTime();
		long paid = 1700000000123L;
		// Both reports are sent twice with the same order id, so the single lines asserted below
		// show that the repeat was dropped.
		for (int i = 0; i < 2; i++) {
			Statistics.reportPay(600, order, "alipay", paid);
			Statistics.reportItemBuy("gem60", 1, 600, "alipay", order, paid);
		}
		List<String> pay = logged(1, "HEAD datacube.example /dc/rest/pay ", "orderId=" + order);
		assertEquals(1, pay.size());
		// The paid time of 1700000000123 ms is reported as payTime=1700000000, in whole seconds.
		assertTrue(pay.get(0), pay.get(0).contains("currencyAmount=600.0") && pay.get(0).contains("payTime=1700000000")
				&& pay.get(0).contains("payType=alipay") && pay.get(0).contains("appId=s1-app"));
		List<String> itemBuy = logged(1, "HEAD datacube.example /dc/rest/itemBuy ", "orderId=" + order);
		assertEquals(1, itemBuy.size());
		assertTrue(itemBuy.get(0), itemBuy.get(0).contains("itemId=gem60") && itemBuy.get(0).contains("itemCnt=1"));
		assertEquals(1, logged(1, "countly.example /i ", "\"key\":\"pay\"", order).size());
		assertEquals(1, logged(1, "countly.example /i ", "\"key\":\"itemBuy\"", order).size());
		// Waits 3 s so that a late duplicate would have time to arrive before the exact counts
		// below, each of which takes only one read.
		Thread.sleep(3000);
		assertEquals(1, logged(0, "/dc/rest/pay ", order).size());
		assertEquals(1, logged(0, "/dc/rest/itemBuy ", order).size());
		// There are two Countly lines for the order: the pay event and the itemBuy event.
		assertEquals(2, logged(0, "countly.example /i ", order).size());

		String untimed = "S1-" + System.nanoTime();        // the overload without a pay time reports now, in seconds
		PTDataEye.getInstance().reportPay(600, untimed, "alipay");
		String line = logged(1, "/dc/rest/pay ", "orderId=" + untimed).get(0);
		// Pulls the digits after payTime= out of the line.
		long payTime = Long.parseLong(line.replaceAll(".*payTime=(\\d+).*", "$1"));
		// The value must lie within 60 s of the test clock, counted in seconds.
		assertTrue(line, Math.abs(payTime - System.currentTimeMillis() / 1000) < 60);
	}

	@Test
	public void loginAndRegisterAreReported() throws Exception {
		String account = "acc-" + System.nanoTime();
		Statistics.reportLogin(account, "hero");
		Statistics.reportRegister(account, "hero");
		assertEquals(1, logged(1, "/dc/rest/event ", "eventId=login", "accountId=" + account, "roleName=hero").size());
		assertEquals(1, logged(1, "/dc/rest/actOrReg ", "accountId=" + account, "regTime=").size());
		assertEquals(1, logged(1, "countly.example /i ", "\"key\":\"login\"", account).size());
		assertEquals(1, logged(1, "countly.example /i ", "\"key\":\"register\"", account).size());
	}

	@Test
	public void failedReportIsCachedAndResent() throws Exception {
		// The local server answers 503 until this is set to 200, so the first report fails.
		final AtomicInteger status = new AtomicInteger(503);
		final List<String> received = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			exchange.sendResponseHeaders(status.get(), -1);
			exchange.close();
		});
		server.start();
		try {
			PTDataEye eye = PTDataEye.getInstance();
			// Points PTDataEye at the local server instead of StandIn.
			field(eye, "serverUrl", "http://127.0.0.1:" + server.getAddress().getPort(), true);
			String order = "S1-" + System.nanoTime();
			Statistics.reportPay(600, order, "alipay", 1700000000123L);

			SharedPreferences cache = context.getSharedPreferences("pt-data", Context.MODE_PRIVATE);
			// Waits up to 10 s for the failed report to be cached under the key "event".
			for (int i = 0; i < 100 && !cache.getString("event", "").contains(order); i++) {
				Thread.sleep(100);
			}
			assertTrue(cache.getString("event", ""), cache.getString("event", "").contains("/dc/rest/pay?"));

			status.set(200);
			PTDEReporter reporter = (PTDEReporter) field(eye, "reporter", null, false);
			reporter.new DumpCacheTask().run();       // the reporter's 30 s tick: online report, then the resend
			assertEquals("", cache.getString("event", ""));
			List<String> pays = new ArrayList<String>();
			synchronized (received) {                  // the online report may still be arriving
				for (String request : received) {
					if (request.startsWith("HEAD /dc/rest/pay?") && request.contains(order)) {
						pays.add(request);
					}
				}
			}
			// There are two identical pay requests: the first, failed attempt and the resend from
			// the cache.
			assertEquals(2, pays.size());
			assertEquals(pays.get(0), pays.get(1));
			// The tick also sent an online report.
			assertTrue(received.toString(), received.toString().contains("HEAD /dc/rest/online?"));
		} finally {
			server.stop(0);
		}
	}
}
