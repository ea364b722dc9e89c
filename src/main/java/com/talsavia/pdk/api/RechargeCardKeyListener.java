/*
 * Handles Back on the card-recharge floating view. It removes the loading overlay and the floating
 * window, clears the facade reference, and reports cancellation to the purchase listener.
 */
package com.talsavia.pdk.api;

import android.view.KeyEvent;
import android.view.View;

class RechargeCardKeyListener implements View.OnKeyListener {
	final MobileYeepayCardClickListener clickListener;
	private final PtPurchaseListener purchaseListener;
	
	RechargeCardKeyListener(MobileYeepayCardClickListener clickListener, PtPurchaseListener listener) {
		this.clickListener = clickListener;
		this.purchaseListener = listener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts on key press rather than release, unlike KeyDismissListener.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			clickListener.facade.dismissLoadingView();
			// onCancel runs only while a floating view is recorded, so a repeated Back after the
			// reference is cleared does not report cancel twice.
			if (clickListener.facade.floatingView != null) {
				if (clickListener.facade.floatingView != null
						&& clickListener.facade.floatingView.getParent() != null
						&& clickListener.facade.windowManager != null) {
					// Removal needs both a parent and a window manager, but the reference is
					// cleared even when either is missing.
					clickListener.facade.windowManager.removeView(clickListener.facade.floatingView);
				}
				clickListener.facade.floatingView = null;
				purchaseListener.onCancel();
			}
			// 吃掉ESC的消息
			return true;
		}
		return false;
	}
}
