/*
 * Handles the prepaid card pay button. After setting the pay type, it refuses orders above the
 * card ceiling. Otherwise it builds the card entry view through the facade, wires a key listener
 * for the back key and adds the view as a window. The floating view and the window manager are
 * both stored on the facade, so other code that deals with this window reaches them there.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class MobileYeepayCardClickListener implements View.OnClickListener {
	final PtFacade facade;
	private final PurchaseOrder rechargeOrder;
	private final PtPurchaseListener purchaseListener;
	
	MobileYeepayCardClickListener(PtFacade facade, PurchaseOrder order, PtPurchaseListener listener) {
		this.facade = facade;
		this.rechargeOrder = order;
		this.purchaseListener = listener;
	}

	@Override
	public void onClick(View v) {
		facade.payType = "yeepay_charge_card";
		// Amounts are in hundredths: 50000 is 500.00, the ceiling named in the toast. Exactly
		// 50000 is still allowed.
		if (rechargeOrder.getAmountCurrent() > 50000) {
			Toast.makeText(facade.activity,
					"充值面额不可大于500，请选择其他支付方式！", Toast.LENGTH_SHORT).show();
		} else {
			facade.floatingView = facade.loadRechargeableCardView(rechargeOrder, purchaseListener);
			// 绑定ESC键
			facade.floatingView.setFocusable(true);
			// The view must be focusable in touch mode so that its key listener receives the back
			// key.
			facade.floatingView.setFocusableInTouchMode(true);
			facade.floatingView.setOnKeyListener(new RechargeCardKeyListener(this, purchaseListener));
			// Created lazily and shared on the facade with the web pay window.
			if (facade.windowManager == null) {
				facade.windowManager = (WindowManager) facade.activity.getSystemService(Context.WINDOW_SERVICE);
			}
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.flags = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
			params.alpha = 0.99f;
			// addView needs both the view built above and the window manager obtained or reused
			// just before it; the view stays attached until it is removed through that same
			// manager.
			facade.windowManager.addView(facade.floatingView, params);
		}
	}
}
