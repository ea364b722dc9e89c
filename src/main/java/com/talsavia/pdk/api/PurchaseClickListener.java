/*
 * Handles the card payment button by reading the card number and password from the floating view.
 * When both are non-empty, it RSA-signs a query string of the order, channel, amounts and app name
 * with PtFacade.privateKey. It then hides the loading view on the UI thread and hands a
 * PaymentTask to facade.startThread; otherwise it only shows a toast.
 */
package com.talsavia.pdk.api;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talsavia.pdk.util.RSAUtils;

class PurchaseClickListener implements View.OnClickListener {
	final PtFacade facade;

	PurchaseClickListener(PtFacade facade, PurchaseOrder order,
			PtPurchaseListener cpListener) {
		this.facade = facade;
		this.order = order;
		this.cpListener = cpListener;
	}

	private final PurchaseOrder order;
	private final PtPurchaseListener cpListener;

	@Override
	public void onClick(View v) {
		// The card password comes from view 529 and the card number from 528, both trimmed.
		String cardPwd = ((EditText) facade.floatingView
				.findViewById(529)).getText().toString()
				.trim();
		String cardNo = ((EditText) facade.floatingView.findViewById(528))
				.getText().toString().trim();
		// Focus is cleared before validation, so it happens even when the input is rejected.
		if (facade.floatingView != null) {
			facade.floatingView.findViewById(529).clearFocus();
			facade.floatingView.findViewById(528).clearFocus();
		}
		if (!"".equals(cardPwd) && !"".equals(cardNo)) {
			String app;
			// One app name is read and used for both the signed string and the request, so the
			// two agree.
			app = facade.getPackageName();
			// Built from the same values as the CardPayRequest below, so the signature covers the
			// fields that request receives.
			String sign = CardPayRequest.toQueryString(
							order.getOrder(),
							facade.selectedChannel, cardNo,
							cardPwd,
							Integer.valueOf(facade.selectedAmount),
							Integer.valueOf(order.getAmountCurrent()),
							app);
			try {
				// A signing failure leaves sign empty, and the request is still built and started
				// with it.
				sign = RSAUtils.sign(sign.getBytes(), PtFacade.privateKey);
			} catch (Exception e) {
				sign = "";
				e.printStackTrace();
			}
			facade.activity.runOnUiThread(new HideLoadingTask(this));
			CardPayRequest paymentRequest = new CardPayRequest(
					order.getOrder(), facade.selectedChannel, cardNo,
					cardPwd,
					Integer.valueOf(facade.selectedAmount),
					Integer.valueOf(order.getAmountCurrent()),
					sign, "rsa", app);
			// PaymentTask is an inner class of PtFacade, so it is created on this facade instance.
			PtFacade.PaymentTask paymentTask = facade.new PaymentTask(paymentRequest,
					order, cpListener);
			facade.startThread(paymentTask);
		} else {
			Toast.makeText(facade.activity, "账号或密码不能为空！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
