package com.talsavia.pdk.api;

import android.view.KeyEvent;
import android.view.View;

class RechargeCardKeyListener implements View.OnKeyListener {
	final RechargeCardClickListener clickListener;
	private final PtPurchaseListener purchaseListener;
	
	RechargeCardKeyListener(RechargeCardClickListener clickListener, PtPurchaseListener listener) {
		this.clickListener = clickListener;
		this.purchaseListener = listener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts on key press, while KeyDismissListener waits for the release.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			clickListener.facade.dismissLoadingView();
			if (clickListener.facade.rechargeCardView != null) {
				// Removal needs the view attached and a window manager, since
				// WindowManager.removeView throws for a view it does not hold.
				if (clickListener.facade.rechargeCardView != null
						&& clickListener.facade.rechargeCardView.getParent() != null
						&& clickListener.facade.windowManager != null) {
					clickListener.facade.windowManager.removeView(clickListener.facade.rechargeCardView);
				}
				// The facade is told the view closed before the purchase listener hears of the
				// cancel.
				clickListener.facade.onPayViewClosed();
				purchaseListener.onCancel();
			}
			// 吃掉ESC的消息
			return true;
		}
		return false;
	}
}
