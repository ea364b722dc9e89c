/*
 * Key listener on the Yeepay WebView that closes the overlay when Back is released. It reaches the
 * facade through the setup task and that task's click listener.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

class YeepayBackKeyListener implements View.OnKeyListener {
    final YeepayWebViewSetupTask owner;

    YeepayBackKeyListener(YeepayWebViewSetupTask owner) {
        this.owner = owner;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Every key-up is consumed, not just Back, while key-down events return false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Nothing is removed unless the WebView is still attached, so a second Back does not
            // remove the views twice.
            if (keyCode == KeyEvent.KEYCODE_BACK && this.owner.owner.facade.webView != null && this.owner.owner.facade.webView.getParent() != null) {
                if (this.owner.owner.facade.windowManager == null) {
                    this.owner.owner.facade.windowManager = (WindowManager)this.owner.owner.facade.activity.getSystemService(Context.WINDOW_SERVICE);
                }

                // The WebView comes out of its container first, then the container leaves the
                // window: the reverse of the order in which setup added them.
                this.owner.owner.facade.webContainer.removeView(this.owner.owner.facade.webView);
                this.owner.owner.facade.windowManager.removeView(this.owner.owner.facade.webContainer);
            }

            handled = true;
        }

        return handled;
    }
}
