package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

import com.talsavia.pdk.api.PtPurchaseListener;

/**
 * Back, Escape, Select, or any key the facade treats as a scan code cancels the purchase on key
 * down. Views are hidden, polling stops and the listener gets onCancel. Such keys are consumed, up
 * and down; all other keys pass through.
 */
class PurchaseKeyListener implements View.OnKeyListener  {
    final PtFacadeTv facade;
    private final PtPurchaseListener mListener;
    PurchaseKeyListener (final PtFacadeTv facade, final PtPurchaseListener listener){
        this.facade = facade;
        this.mListener = listener;
    }
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(KeyEvent.KEYCODE_ESCAPE == keyCode
							|| KeyEvent.KEYCODE_BACK == keyCode
							|| KeyEvent.KEYCODE_ESCAPE == keyCode
							|| KeyEvent.KEYCODE_BUTTON_SELECT == keyCode
							|| facade.hasScanCode(keyCode)){
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							// Uses the singleton rather than the facade field.
							PtFacadeTv.getInstance().hideAndDismissing();
							PtFacadeTv.getInstance().stopBkgroundRequest(true);
							if (null != mListener) {
								mListener.onCancel();
							}
						}
                        return true;
					}
					return false;
				}
			}
