/*
 * Handles a tap on the wallet payment option and first records the wallet pay type on the facade.
 * It refuses with a toast when the purchase type is 1, the user type is not 1, or the balance is
 * below the order's current amount. Otherwise it shows loading and starts the request on a new
 * thread kept in facade.purchaseThread.
 */
package com.talsavia.pdk.api;

import android.view.View;
import android.widget.Toast;

class WalletPayClickListener implements View.OnClickListener {
	final PtFacade facade;
    WalletPayClickListener(PtFacade facade, int type, int walletAmt, PurchaseOrder purchaseOrder) {
    	this.facade = facade;
    	this.payType = type;
    	this.walletBalance = walletAmt;
    	this.purchaseOrder =purchaseOrder;
    	
    }
    private final int payType;
    private final int walletBalance;
    private final PurchaseOrder purchaseOrder;

    @Override
    public void onClick(View view) {
    	facade.payType = "dratavia_wallet";
    	if(this.payType == 1){
			Toast.makeText(facade.activity, "不支持使用葡萄币充值！", Toast.LENGTH_SHORT).show();
    	}else if(facade.userType != 1){
    		Toast.makeText(facade.activity, "非葡萄用户，不支持葡萄币支付！", Toast.LENGTH_SHORT).show();
    	}else{
    		// A balance of 500 against amountCurrent 600 only shows the toast; equal values go
    		// ahead.
    		if(this.walletBalance < this.purchaseOrder.getAmountCurrent()){
    			Toast.makeText(facade.activity, "余额不足，请先充值！", Toast.LENGTH_SHORT).show();
    		}else{
    			facade.activity.runOnUiThread(new ShowLoadingRunnable(this));
    			// send the request
    			facade.purchaseThread =
                    new Thread(new WalletPayRequestRunnable(this));
                facade.purchaseThread.start();
    		}
    	}
    }
}
