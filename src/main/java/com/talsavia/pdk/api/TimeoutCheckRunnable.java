/*
 * Runs after the 20-second page timeout and, if the web view's progress is still under 100, queues
 * TimeoutDismissRunnable to drop the overlay.
 */
package com.talsavia.pdk.api;

class TimeoutCheckRunnable implements Runnable {
	final PageTimeoutTask timerTask;
	
	TimeoutCheckRunnable(PageTimeoutTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		// Progress 100 means the load completed, so nothing more is done.
		if ((timerTask.webViewClient.launcher.clickListener.facade.payWebView.getProgress() < 100)) {
			timerTask.webViewClient.launcher.clickListener.facade.activity.runOnUiThread
				(new TimeoutDismissRunnable(this));
		}
	}
}
