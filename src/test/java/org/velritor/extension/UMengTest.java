/*
 * Robolectric tests that call UMeng's lifecycle methods and static wrappers. They compare the call
 * strings that UMConfigure, MobclickAgent and UMGameAgent on the test classpath record in their
 * static calls lists. setUp builds a fresh activity, points the Extension statics at it and clears
 * those lists, which would otherwise carry calls over from the other test. The activity appears
 * inside the recorded strings through its toString.
 */
package org.velritor.extension;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** X6 and X7: UMeng's lifecycle and statics, called as Lime and the Haxe side call them, reach the UMeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UMengTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Extension.mainActivity = activity;
		Extension.mainContext = activity;
		UMConfigure.calls.clear();
		MobclickAgent.calls.clear();
		UMGameAgent.calls.clear();
	}

	@Test
	public void lifecycleReachesUMeng() {
		UMeng umeng = new UMeng();
		umeng.onCreate(null);
		umeng.onResume();
		umeng.onPause();
		umeng.onDestroy();
		// Each class's list is checked on its own, so only the order within one class is asserted;
		// init receives the literal key string YOUR_UMENG_APP_KEY.
		assertEquals(Arrays.asList("init(" + activity + ", YOUR_UMENG_APP_KEY, null, 1, null)", "setLogEnabled(true)",
				"setEncryptEnabled(true)"), UMConfigure.calls);
		assertEquals(Arrays.asList("setSessionContinueMillis(1000)", "setScenarioType(" + activity + ", E_UM_GAME)"),
				MobclickAgent.calls);
		// onDestroy reaches UMGameAgent as onKillProcess.
		assertEquals(Arrays.asList("init(" + activity + ")", "onResume(" + activity + ")", "onPause(" + activity + ")",
				"onKillProcess(" + activity + ")"), UMGameAgent.calls);
	}

	@Test
	public void staticsReachUMeng() {
		UMeng.UMGameAgent_onProfileSignIn("player42");
		UMeng.UMGameAgent_buy("sword", 2, 30);
		UMeng.UMGameAgent_exchange_jni(6, "CNY", 60, 1, "order-1");
		UMeng.UMGameAgent_PlayerLevel(5);
		UMeng.UMGameAgent_use("potion", 3, 10);
		UMeng.UMGameAgent_bonus("gem", 4, 5, 1);
		UMeng.UMGameAgent_startLevel("1-1");
		UMeng.UMGameAgent_finishLevel("1-1");
		UMeng.UMGameAgent_failLevel("1-2");
		UMeng.UMGameAgent_onProfileSignOff();
		UMeng.UMGameAgent_onEvent("boss_seen");
		// Numbers passed as ints come back with a decimal, so those arguments arrive as doubles:
		// buy's 30 becomes 30.0 and exchange's 6 becomes 6.0. onEvent alone goes to MobclickAgent,
		// with the activity, and is checked below.
		assertEquals(Arrays.asList("onProfileSignIn(player42)", "buy(sword, 2, 30.0)", "exchange(6.0, CNY, 60.0, 1, order-1)",
				"setPlayerLevel(5)", "use(potion, 3, 10.0)", "bonus(gem, 4, 5.0, 1)", "startLevel(1-1)", "finishLevel(1-1)",
				"failLevel(1-2)", "onProfileSignOff()"), UMGameAgent.calls);
		assertEquals(Arrays.asList("onEvent(" + activity + ", boss_seen)"), MobclickAgent.calls);
	}
}
