/*
 * Runnable that fills the facade's shared keyWebView with a KeyForwardingWebView built from the
 * activity passed in, and leaves the field untouched when it is already set.
 */
package com.talsavia.pdk.api;

import android.app.Activity;

/**
 * Creates the facade's key view for the given activity, once.
 */
class KeyWebViewInitializer implements Runnable {
	final PtFacade facade;
    KeyWebViewInitializer(PtFacade facade, Activity activity) {
    	this.facade = facade;
    	this.activity = activity;
    }
    private final Activity activity;

    @Override
    public void run() {
        // Keeps an existing view, so running this again creates nothing new.
        if (facade.keyWebView == null) {
        	facade.keyWebView = new KeyForwardingWebView(activity);
        }
    }
}
