/*
 * Submits a prepaid card payment from the portrait card view. It reads the card number and
 * password from the floating view and builds a query string from the order, the selected channel,
 * the selected amount, the order amount and the app name. It signs that string with the static
 * PtFacade.privateKey, then wraps the same values plus the signature in a CardPayRequest. The
 * request, order and listener go into a PaymentTask, which facade.startThread runs after the
 * loading view is hidden on the UI thread.
 */
package com.talsavia.pdk.api;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talsavia.pdk.util.RSAUtils;

class PortraitPurchaseClickListener implements android.view.View.OnClickListener {
	final PtFacade facade;
	private final PurchaseOrder order;
	private final PtPurchaseListener cpListener;

	PortraitPurchaseClickListener(PtFacade facade, PurchaseOrder order,
			PtPurchaseListener cpListener) {
		this.facade = facade;
		this.order = order;
		this.cpListener = cpListener;
	}

	@Override
	public void onClick(View v) {
		// Reads the card password from view 529 and the card number from 528, trimming both.
		String cardPwd = ((EditText) facade.floatingView
				.findViewById(529)).getText().toString()
				.trim();
		String cardNo = ((EditText) facade.floatingView.findViewById(528))
				.getText().toString().trim();
		if (facade.floatingView != null) {
			facade.floatingView.findViewById(529).clearFocus();
			facade.floatingView.findViewById(528).clearFocus();
		}
		// An empty card number or password after trimming only shows a toast; no task is submitted.
		if (!"".equals(cardPwd) && !"".equals(cardNo)) {
			// The same app name goes into the signed string and the request so they match.
			String app = facade.getPackageName();
			// Takes the same seven values in the same order as the CardPayRequest below; the
			// request only adds the signature and "rsa".
			String sign = CardPayRequest.toQueryString(
							order.getOrder(),
							facade.selectedChannel, cardNo,
							cardPwd,
							Integer.valueOf(facade.selectedAmount),
							Integer.valueOf(order.getAmountCurrent()),
							app);
			try {
				// A signing exception leaves sign empty, and the request is sent anyway.
				sign = RSAUtils.sign(sign.getBytes(), PtFacade.privateKey);
			} catch (Exception e) {
				sign = "";
				e.printStackTrace();
			}
			// The loading view is hidden on the UI thread before the task is handed to the facade.
			facade.activity.runOnUiThread(new PortraitHideLoadingTask(this));
			CardPayRequest paymentRequest = new CardPayRequest(
					order.getOrder(), facade.selectedChannel, cardNo,
					cardPwd,
					Integer.valueOf(facade.selectedAmount),
					Integer.valueOf(order.getAmountCurrent()),
					sign, "rsa", app);
			PtFacade.PaymentTask paymentTask = facade.new PaymentTask(paymentRequest,
					order, cpListener);
			facade.startThread(paymentTask);
		} else {
			Toast.makeText(facade.activity, "账号或密码不能为空！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
