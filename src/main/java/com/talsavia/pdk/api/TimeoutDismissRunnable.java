/*
 * Ends the loading state after a timed-out load by hiding the overlay and showing the web view as
 * it is, the same steps as PageFinishRunnable.
 */
package com.talsavia.pdk.api;

import android.view.View;

class TimeoutDismissRunnable implements Runnable {
	final TimeoutCheckRunnable progressCheck;
	
	TimeoutDismissRunnable(TimeoutCheckRunnable check) {
		this.progressCheck = check;
	}

	@Override
	public void run() {
		progressCheck.timerTask.webViewClient.launcher.clickListener.facade.dismissLoadingView();
		progressCheck.timerTask.webViewClient.launcher.clickListener.facade.payWebView.setVisibility(View.VISIBLE);
	}
}
