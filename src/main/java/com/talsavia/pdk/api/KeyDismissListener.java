/*
 * Closes the full-screen payment window on Back. It reaches the shared facade through the launcher
 * and its click listener, and undoes what WebPayLauncher added.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

class KeyDismissListener implements View.OnKeyListener {
	final WebPayLauncher launcher;
	
	KeyDismissListener(WebPayLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Reacts only on key release, so one Back press closes the window once.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& keyCode == KeyEvent.KEYCODE_BACK) {

			// A non-null parent means the web view is still inside its container, so a later Back
			// after removal does nothing.
			if (launcher.clickListener.facade.payWebView != null
					&& launcher.clickListener.facade.payWebView.getParent() != null) {
				if (launcher.clickListener.facade.windowManager == null)
					launcher.clickListener.facade.windowManager = (WindowManager) launcher.clickListener.facade.activity
							.getSystemService(Context.WINDOW_SERVICE);
				launcher.clickListener.facade.webViewContainer.removeView(launcher.clickListener.facade.payWebView);
				// The web view leaves the container before the container's window is removed, the
				// reverse of the order WebPayLauncher adds them.
				launcher.clickListener.facade.windowManager.removeView(launcher.clickListener.facade.webViewContainer);

			}
		}
		// Returns false so the event still goes on to the view's default key handling.
		return false;
	}
}
