/*
 * Handles a tap on the prepaid card option: it records the card pay type and rejects orders above
 * 50000 with a toast. Otherwise it builds the card entry view through the facade and adds it to
 * the window. The view and window manager are kept on the facade so CardKeyCancelListener can
 * remove them on Back.
 */
package com.talsavia.pdk.api;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class YeepayCardClickListener implements View.OnClickListener {
	final PtFacade facade;
	
    YeepayCardClickListener(PtFacade facade, PurchaseOrder purchaseOrder, PtPurchaseListener purchaseListener) {
    	this.facade = facade;
    	this.purchaseOrder = purchaseOrder;
    	this.purchaseListener = purchaseListener;
    }
    private final PurchaseOrder purchaseOrder;
    private final PtPurchaseListener purchaseListener;

    @Override
    public void onClick(View view) {
        	
        	facade.payType = "yeepay_charge_card";
        	// amounts are in cents: 50000 is the 500 limit
        	if(purchaseOrder.getAmountCurrent()  > 50000){
        		Toast.makeText(facade.activity, "充值面额不可大于500，请选择其他支付方式！", Toast.LENGTH_SHORT).show();
        		
        	}else{
    			facade.floatingView = facade.loadPortailRechargeableCardView(purchaseOrder, purchaseListener);
    			
    			// The view needs focus to receive key events; without it the Back listener never
    			// fires.
    			facade.floatingView.setFocusable(true);
    			facade.floatingView.setFocusableInTouchMode(true);
    			facade.floatingView.setOnKeyListener(new CardKeyCancelListener(this, purchaseListener));
    			// The window manager is fetched only once and then reused from the facade.
    			if(facade.windowManager == null)
    				facade.windowManager = (WindowManager) facade.activity.getSystemService(Context.WINDOW_SERVICE);
    		    final WindowManager.LayoutParams cardviewLayoutParams = new WindowManager.LayoutParams();
    		    cardviewLayoutParams.flags = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT; 
    		    cardviewLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
    			cardviewLayoutParams.alpha=0.99f;
    			facade.windowManager.addView(facade.floatingView, cardviewLayoutParams);
        	}
    }
}
