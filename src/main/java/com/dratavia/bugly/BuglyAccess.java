/*
 * Exposes Bugly crash reporting and logging through static methods that share one stored Context.
 * initParams must run before initCrashReport and setUserSceneTag, because both pass appContext to
 * the library. postCatchedException rebuilds a Throwable from a text trace, using
 * analyzeStackElement to parse each frame line.
 */
package com.dratavia.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyAccess {
	
	private static Context appContext = null;
	private static String appid = "YOUR_BUGLY_APP_ID";
	
	public static void initCrashReport(String uid,String versionCode) {
		// The channel is the uid, and the version is the uid followed by versionCode, so uid "a"
		// with versionCode "12" reports "a12".
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
    	strategy.setAppChannel(uid);		//设置渠道   
    	strategy.setAppVersion(uid + versionCode);  
    	strategy.setAppReportDelay(10000);   
                
    	CrashReport.initCrashReport(appContext, appid, true,strategy);		//初始化
	}
	
	public static void initParams(Context con) {
		appContext = con;
	}

	public static void setUserSceneTag(int tagValue){
		CrashReport.setUserSceneTag(appContext,tagValue);
	}

	public static void setUserId(String uid) {
		CrashReport.setUserId(uid);
	}

	public static void postCatchedException(String trace) {
		// The first line becomes the message and each later line becomes one frame, so ses holds
		// one slot per frame line; a trace with no newline posts a Throwable with an empty stack.
		String[] msgs = trace.split("\n");
		Throwable te = null;
		StackTraceElement[] ses = new StackTraceElement[msgs.length - 1]; 
		
		for(int i = 0; i < msgs.length; i++){
			if(i == 0) {
				te = new Throwable(msgs[0]);
			}
			else {
				String[] msg = analyzeStackElement(msgs[i]);
				ses[i - 1] = new StackTraceElement(msg[0], msg[1], msg[2], Integer.parseInt(msg[3]));
			}
		}
		te.setStackTrace(ses);
		CrashReport.postCatchedException(te);
	}
	
	public static String[] analyzeStackElement(String me) {
		int bracketP = me.indexOf("(");
		String cmStr = me.substring(12, bracketP).trim();
		String flStr = me.substring(bracketP + 1, me.length() - 1);
		
		int lastdot = cmStr.lastIndexOf(".");
		String classStr = cmStr.substring(0, lastdot);
		String mStr = cmStr.substring(lastdot + 1);
		
		int lineNum = flStr.lastIndexOf("line");
		String fStr = flStr.substring(0, lineNum).trim();
		String lineStr = flStr.substring(lineNum + 5);
		
		return new String[]{classStr, mStr, fStr, lineStr};
	}
	
	public static void testJavaCrash() {
		CrashReport.testJavaCrash();
	}
	
	/**
	 * Ids 1 to 5 select verbose, debug, info, warn and error, and any other id logs nothing.
	 */
	public static void buglyLog(int id, String tag, String log) {
		if( id == 1 ) {
			BuglyLog.v(tag, log);
		}
		else if(id == 2) {
			BuglyLog.d(tag, log);
		}
		else if(id == 3) {
			BuglyLog.i(tag, log);
		}
		else if(id == 4) {
			BuglyLog.w(tag, log);
		}
		else if(id == 5) {
			BuglyLog.e(tag, log);
		}
	}
	
	public native static void main();
	
	
}
