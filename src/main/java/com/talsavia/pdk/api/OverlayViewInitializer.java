/*
 * Shows the loading indicator as a full-screen window while loading is still pending. It must run
 * on a thread with no Looper yet, since Looper.prepare throws otherwise; it adds the indicator
 * under the facade's lock, then runs the loop until the looper quits.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import com.talsavia.tvpdk.api.PtDialogViewLoading;

class OverlayViewInitializer implements Runnable {
    final PtFacade facade;

    OverlayViewInitializer(PtFacade outer) {
        this.facade = outer;
    }

    public void run() {
        Looper.prepare();
        synchronized (this.facade) {
        // The loading may be over already (dismissLoading ran first): then it is not shown at all.
        if (this.facade.loadingTimer == null) {
            // Returning here skips Looper.loop, so the thread simply ends.
            return;
        }
        this.facade.windowManager = (WindowManager) this.facade.activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.alpha = 0.99f;
        Display display = this.facade.windowManager.getDefaultDisplay();
        this.facade.loadingIndicator = new PtDialogViewLoading(this.facade.activity, display, PtFacade.screenLevel);
        this.facade.windowManager.addView(this.facade.loadingIndicator, lp);
        }
        Looper.loop();
    }
}
