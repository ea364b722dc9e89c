/*
 * Drives Pay and UMeng under Robolectric. play reads example.* system properties, may switch to TV
 * qualifiers and write the pay channel into the manifest meta-data, then starts GameActivity and
 * makes the purchase and/or order-list calls. It then pumps the main looper for a fixed time.
 * While it waits, each activity started for a result is built if its class exists, and its result
 * goes back through GameActivity.onActivityResult to the extensions. Teardown runs before the
 * recorded callbacks are printed, so calls made during onPause or onDestroy are printed too.
 */
package org.velritor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.velritor.extension.Extension;
import org.velritor.extension.Pay;
import org.velritor.extension.UMeng;
import org.velritor.lime.HaxeObject;
import org.velritor.testsupport.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays Lime's part for the extensions, under Robolectric: a game activity that registers Pay and UMeng, forwards
 * its lifecycle to them, and calls Pay.purchase and/or Pay.getOrderList as the Haxe side would. Every call the
 * HaxeObjects receive is printed. Options are system properties (example.*), e.g.
 * <pre>
 * mvn -q test -Dtest=GameExample -Dexample.device=tv -Dexample.payChannel=dratavia -Dexample.product=gem60 \
 *     -Dexample.price=600 -Dexample.count=1 -Dexample.title="60 Gems" -Dexample.params=player42 \
 *     -Dexample.notifyUrl=https://game.example/notify -Dexample.action=both -Dexample.seconds=20
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/** Stands for the game's main activity: sets Extension's statics and forwards the lifecycle, as Lime does. */
	public static class GameActivity extends Activity {
		/**
		 * Filled in onCreate, Pay first and then UMeng, and every lifecycle hook walks the list in
		 * that order.
		 */
		private final List<Extension> extensions = new ArrayList<Extension>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The statics are set before any extension is created, so the extensions' onCreate and
			// the later Pay calls can reach this activity through them.
			Extension.mainActivity = this;
			Extension.mainContext = this;
			extensions.add(new Pay());
			extensions.add(new UMeng());
			for (Extension extension : extensions) {
				extension.onCreate(savedInstanceState);
			}
		}

		@Override
		protected void onResume() {
			super.onResume();
			for (Extension extension : extensions) {
				extension.onResume();
			}
		}

		@Override
		protected void onPause() {
			// Extensions pause here, and are destroyed below, before the activity's own super
			// call. In onCreate and onResume it is the other way round: super runs first.
			for (Extension extension : extensions) {
				extension.onPause();
			}
			super.onPause();
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			for (Extension extension : extensions) {
				// The first extension returning false stops the loop, and later extensions and
				// super.onActivityResult are skipped; only when all return true does super see the
				// result.
				if (!extension.onActivityResult(requestCode, resultCode, data)) {
					return;
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		protected void onDestroy() {
			for (Extension extension : extensions) {
				extension.onDestroy();
			}
			super.onDestroy();
		}
	}

	/**
	 * For example, option("seconds", "20") returns the value of -Dexample.seconds, or "20" when
	 * that property is unset.
	 */
	private static String option(String name, String fallback) {
		return System.getProperty("example." + name, fallback);
	}

	@Test
	public void play() throws Exception {
		StandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		if ("tv".equals(option("device", "phone"))) {
			// Set before buildActivity, so the activity is created with the TV configuration.
			RuntimeEnvironment.setQualifiers("w1280dp-h720dp-land-television-mdpi");
		}
		String payChannel = option("payChannel", "");
		if (!payChannel.isEmpty()) {
			// The host game's manifest meta-data that picks the TV pay channel.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
					.applicationInfo.metaData.putString("PT_PAY_CHANNEL", payChannel);
		}

		// setup() takes the activity through create, start and resume, so both extensions have had
		// onCreate and onResume before any Pay call below.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		HaxeObject purchaseCallBack = new HaxeObject();
		HaxeObject orderListCallBack = new HaxeObject();
		String action = option("action", "purchase");
		// Action "orders" runs only getOrderList, "purchase" (the default) runs only purchase, and
		// any other value, such as "both", runs both.
		if (!"orders".equals(action)) {
			Pay.purchase(option("product", "gem60"), Integer.parseInt(option("price", "600")),
					Integer.parseInt(option("count", "1")), option("title", "60 Gems"), option("params", "player42"),
					purchaseCallBack, option("notifyUrl", "https://game.example/notify"));
		}
		if (!"purchase".equals(action)) {
			Pay.getOrderList(orderListCallBack);
		}

		ShadowActivity activity = shadowOf(game.get());
		// With the default of 20, end lies 20000 ms ahead, which is about 200 turns of the 100 ms
		// loop.
		long end = System.currentTimeMillis() + 1000L * Integer.parseInt(option("seconds", "20"));
		while (System.currentTimeMillis() < end) {
			// idleFor advances the paused main looper by 100 ms and runs what became due, and the
			// real sleep gives other threads time to finish and post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			// A pay activity started for a result (a TV platform's) runs when its stand-in is here and hands its
			// result back; any other answers cancelled.
			ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
			// getNextStartedActivityForResult removes the entry it returns, so each started
			// activity is answered once.
			if (started != null) {
				int resultCode = Activity.RESULT_CANCELED;
				Intent result = null;
				try {
					// setup() runs the pay activity's create and resume synchronously, so only a
					// result it has set by then is read below.
					Activity payActivity = Robolectric.buildActivity(Class.forName(started.intent.getComponent()
							.getClassName()).asSubclass(Activity.class), started.intent).setup().get();
					resultCode = shadowOf(payActivity).getResultCode();
					result = shadowOf(payActivity).getResultIntent();
				} catch (ClassNotFoundException | NullPointerException e) {
					// Reached when the class is absent or the intent names no component, since
					// getComponent then returns null. The answer stays RESULT_CANCELED with no
					// data.
					System.out.println("GameExample: no stand-in for " + started.intent);
				}
				System.out.println("GameExample: " + started.intent + " answered " + resultCode + " " + result);
				// Delivers the answer to GameActivity.onActivityResult, which passes it on to the
				// extensions.
				activity.receiveResult(started.intent, resultCode, result);
			}
		}
		// Runs the onPause and onDestroy forwarding above, so the extensions are torn down before
		// anything is printed.
		game.pause().stop().destroy();

		// deepToString also prints the contents of any array among the recorded arguments.
		for (Object[] call : purchaseCallBack.calls) {
			System.out.println("GameExample: purchase callback received " + Arrays.deepToString(call));
		}
		for (Object[] call : orderListCallBack.calls) {
			System.out.println("GameExample: order list callback received " + Arrays.deepToString(call));
		}
	}
}
