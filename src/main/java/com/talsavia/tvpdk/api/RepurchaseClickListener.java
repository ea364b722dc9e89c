/*
 * On click, restarts a purchase of the stored product after halting background requests and order
 * status queries and dismissing the facade's views.
 */
package com.talsavia.tvpdk.api;

import android.view.View;

import com.talsavia.pdk.api.PtFacade;
import com.talsavia.pdk.api.PtProduct;

class RepurchaseClickListener implements View.OnClickListener {
    final PtFacadeTv facade;
    private final PtProduct product;
    RepurchaseClickListener (final PtFacadeTv facade, final PtProduct product){
        this.facade = facade;
        this.product = product;
    }
			@Override
			public void onClick(View v) {
				facade.stopBkgroundRequest(true);
				PtOrderStatusQueryManager.getInstance().setOrderStatusQueryBreak(true);
				PtFacadeTv.getInstance().dismissAllViewsWithoutBreak();
				// Reuses the facade's saved append attributes, notify URL, count and receipt
				// listener, and passes false as the last flag.
				PtFacade.getInstance().requestPurchase(product, facade.mPayAppendAttr,
						facade.mPayNotifyUrl, facade.mPayCount, facade.mReceiptListener,
						false);
			}
		}
