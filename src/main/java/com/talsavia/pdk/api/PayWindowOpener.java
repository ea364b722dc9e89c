package com.talsavia.pdk.api;

import android.view.WindowManager;

/**
 * Builds the pay view for the current orientation mode, attaches it to the activity's window as an
 * overlay, then stops the loading animation.
 */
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
        this.facade.windowManager = (WindowManager) this.facade.activity.getSystemService("window");
        lp.flags = 2003;
        lp.flags = 1024;
        lp.alpha = 0.99f;
        // Orientation 7 is sensor portrait and 6 is sensor landscape, so the activity is locked to
        // match the loaded layout.
        if (this.facade.portrait) {
            this.facade.payView = this.facade.buildPayView(this.payConfig, this.product, this.listener, this.mode);
            this.facade.activity.setRequestedOrientation(7);
        } else {
            this.facade.payView = this.facade.loadMobilePayView(this.payConfig, this.product, this.listener, this.mode);
            this.facade.activity.setRequestedOrientation(6);
        }
        // The view must be focusable in touch mode for the key listener to receive Back presses.
        this.facade.payView.setFocusable(true);
        this.facade.payView.setFocusableInTouchMode(true);
        this.facade.payView.setOnKeyListener(new BackKeyListener(this, this.listener));
        // onReady is called before addView, so the listener is notified even if attaching throws.
        this.listener.onReady();
        // A view that already has a parent is not added again.
        if (this.facade.payView.getParent() == null) {
            try {
                this.facade.windowManager = (WindowManager) this.facade.activity.getSystemService("window");
                this.facade.windowManager.addView(this.facade.payView, lp);
            } catch (Exception e) {
            }
        }
        this.facade.dismissLoading();
    }
}
