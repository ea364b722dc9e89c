/*
 * Handles the Back key on the floating card view. It hides loading, detaches and forgets the
 * floating view, and reports the cancellation to the purchase listener.
 */
package com.talsavia.pdk.api;

import android.view.KeyEvent;
import android.view.View;

class CardKeyCancelListener implements View.OnKeyListener {
	final YeepayCardClickListener parent;
    CardKeyCancelListener(YeepayCardClickListener outer, PtPurchaseListener pListener) {
    	this.parent = outer;
    	this.purchaseListener = pListener;
    }
    private final PtPurchaseListener purchaseListener;
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		boolean consumed = false;
		// Only ACTION_DOWN is handled, so the ACTION_UP that follows a Back press returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				//remove loading;
				parent.facade.dismissLoadingView();
				
				// onCancel runs only while a floating view is still set; a second Back press after
				// the view is gone just consumes the key.
				if(parent.facade.floatingView != null){
					//remove cardview
					//判断该控件的父控件是不是已经解绑
					if(parent.facade.floatingView != null && parent.facade.floatingView.getParent() != null){
						if(parent.facade.windowManager != null){
							parent.facade.windowManager.removeView(parent.facade.floatingView);
						}
					}
					parent.facade.floatingView = null;
					purchaseListener.onCancel();
				}
				
				consumed = true;
				break;
			}
		}
		return consumed;
	}


}
