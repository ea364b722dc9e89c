/*
 * WebView that passes key and generic motion events to the Activity it was built with, except the
 * back key, which the WebView handles itself; the context must be an Activity or the casts throw
 * ClassCastException.
 */
package com.talsavia.pdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

public class KeyForwardingWebView
        extends WebView {
    private Context context;

    public KeyForwardingWebView(Context context) {
        super(context);
        this.context = context;
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return ((Activity) this.context).dispatchGenericMotionEvent(event);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        return ((Activity) this.context).dispatchKeyEvent(event);
    }
}
