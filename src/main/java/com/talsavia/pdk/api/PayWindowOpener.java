/*
 * Opens the pay window: it builds the pay view in the layout matching the facade's portrait flag,
 * locks the activity to that orientation, wires the back key, tells the listener it is ready, adds
 * the view to the window manager if unattached and finally ends the loading display. The back key
 * handler reaches the facade through this object's facade field.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

class PayWindowOpener implements Runnable {
    final PtFacade facade;
    private final PtPurchaseListener listener;
    private final PurchaseOrder payConfig;
    private final PtProduct product;
    private final int mode;

    PayWindowOpener(PtFacade outer, PurchaseOrder config, PtProduct product, PtPurchaseListener listener, int mode) {
        this.facade = outer;
        this.payConfig = config;
        this.product = product;
        this.listener = listener;
        this.mode = mode;
    }

    public void run() {
        WindowManager.LayoutParams lp;
        lp = new WindowManager.LayoutParams();
        this.facade.windowManager = (WindowManager) this.facade.activity.getSystemService(Context.WINDOW_SERVICE);
        lp.flags = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.alpha = 0.99f;
        // The activity is locked to the orientation of the loaded layout.
        if (this.facade.portrait) {
            this.facade.payView = this.facade.buildPayView(this.payConfig, this.product, this.listener, this.mode);
            this.facade.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            this.facade.payView = this.facade.loadMobilePayView(this.payConfig, this.product, this.listener, this.mode);
            this.facade.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The view must be focusable, including in touch mode, to receive key events, without
        // which BackKeyListener never sees the back key.
        this.facade.payView.setFocusable(true);
        this.facade.payView.setFocusableInTouchMode(true);
        this.facade.payView.setOnKeyListener(new BackKeyListener(this, this.listener));
        this.listener.onReady();
        if (this.facade.payView.getParent() == null) {
            // A failure to add the view is ignored, and loading is still dismissed below.
            try {
                this.facade.windowManager = (WindowManager) this.facade.activity.getSystemService(Context.WINDOW_SERVICE);
                this.facade.windowManager.addView(this.facade.payView, lp);
            } catch (Exception e) {
            }
        }
        this.facade.dismissLoading();
    }
}
