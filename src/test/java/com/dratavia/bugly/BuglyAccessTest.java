/*
 * Runs BuglyAccess against the real Bugly SDK under Robolectric. Init sets the channel and
 * version, the setters are read back through CrashReport, and posted exceptions are checked in the
 * SDK's CrashReport log. Each test re-initialises in init and puts the JVM's crash handler back
 * afterwards.
 */
package com.dratavia.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** X8: BuglyAccess as the Haxe side calls it, on the real Bugly SDK (its debug log shows what it records). */
@RunWith(RobolectricTestRunner.class)
public class BuglyAccessTest {

	private Context context;
	/**
	 * Read when JUnit builds the test instance, before init lets Bugly install its handler, so it
	 * holds the handler from before Bugly.
	 */
	private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void init() {
		context = RuntimeEnvironment.getApplication();
		BuglyAccess.initParams(context);
		// Channel "chan" and version "12" are read back below as channel "chan" and version
		// "chan12".
		BuglyAccess.initCrashReport("chan", "12");
	}

	/** Bugly's crash handler ends the JVM on any uncaught exception: the test classes that follow get the JVM's own back. */
	@After
	public void restoreCrashHandler() {
		Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
	}

	/** Waits up to 20 s for Bugly's log of a posted exception and returns it. */
	private static String postedStack(String message) throws InterruptedException {
		// 200 passes of 100 ms give the 20 s limit; each pass rescans the whole CrashReport log.
		for (int i = 0; i < 200; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashReport")) {
				if (item.msg.startsWith("java.lang.Throwable: " + message)) {
					return item.msg.trim();
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("Bugly recorded no exception " + message);
	}

	@Test
	public void initUserValuesLogAndCrash() {
		assertEquals("chan", CrashReport.getAppChannel());
		assertEquals("chan12", CrashReport.getAppVer());
		BuglyAccess.setUserSceneTag(7);
		assertEquals(7, CrashReport.getUserSceneTagId(context));
		BuglyAccess.setUserId("player42");
		assertEquals("player42", CrashReport.getUserId());
		for (int id = 1; id <= 5; id++) {
			BuglyAccess.buglyLog(id, "game", "log " + id);
		}
		try {
			BuglyAccess.testJavaCrash();
			fail("testJavaCrash returned");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("Bugly"));
		}
	}

	@Test
	public void postCatchedExceptionParsesHaxeCallStack() throws InterruptedException {
		// A message with no "Called from" lines is posted as a bare Throwable with no frames.
		BuglyAccess.postCatchedException("one line only");
		assertEquals("java.lang.Throwable: one line only", postedStack("one line only"));

		// Each "Called from X (file line N)" line becomes a frame "\tat X(file:N)", kept in the
		// same order.
		BuglyAccess.postCatchedException("Null access\nCalled from game.Hero.update (src/game/Hero.hx line 42)\n"
				+ "Called from Main.main (Main.hx line 7)");
		assertEquals("java.lang.Throwable: Null access\n\tat game.Hero.update(src/game/Hero.hx:42)\n\tat Main.main(Main.hx:7)",
				postedStack("Null access"));
	}
}
