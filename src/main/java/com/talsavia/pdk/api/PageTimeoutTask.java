/*
 * One-shot timer callback scheduled by PayWebViewClient 20 seconds after a page starts; it hands
 * the progress check to the UI thread, then ends its own timer.
 */
package com.talsavia.pdk.api;

import java.util.Timer;
import java.util.TimerTask;

class PageTimeoutTask extends TimerTask {
	final PayWebViewClient webViewClient;
	private final Timer timer;
	
	PageTimeoutTask(PayWebViewClient webViewClient, Timer timer) {
		this.webViewClient = webViewClient;
		this.timer = timer;
	}

	@Override
	public void run() {
		// Cancel loading dialog
		webViewClient.launcher.clickListener.facade.activity.runOnUiThread(new TimeoutCheckRunnable(this));
		// Each page start creates its own Timer, so cancelling here lets that timer's thread end
		// after this task.
		timer.cancel();
		timer.purge();
	}
}
