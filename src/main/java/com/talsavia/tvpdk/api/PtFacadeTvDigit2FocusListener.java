package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;

class  PtFacadeTvDigit2FocusListener implements View.OnFocusChangeListener {
	private final PtFacadeTv facade;

	private final Button pt_payment_channel_alipay;

	private final Button pt_payment_channel_wechat;

	PtFacadeTvDigit2FocusListener(PtFacadeTv paramPtFacadeTv, Button paramButton1,
			Button paramButton2) {
		facade = paramPtFacadeTv;
		pt_payment_channel_alipay = paramButton1;
		pt_payment_channel_wechat = paramButton2;
	}

	/**
	 * Runs when a keypad button gains or loses focus.
	 */
	public void onFocusChange(View paramView, boolean paramBoolean) {
		if (paramBoolean) {
			// The channel buttons stop being focusable so the D-pad stays on the keypad.
			// currentEditText switches to edit_bk_2 while the keypad has focus.
			pt_payment_channel_alipay.setFocusable(false);
			pt_payment_channel_wechat.setFocusable(false);
			paramView
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_focus",
									"drawable", facade.getGamePackageName()));
			if (PtFacadeTv.currentEditText != null)
				PtFacadeTv.currentEditText
						.setBackgroundResource(PtFacadeTv.appResource
								.getIdentifier("pt_payment_phone_num_edit_bk_2",
										"drawable",
										facade.getGamePackageName()));
		} else {
			// Color 0 is fully transparent and clears the focus drawable.
			paramView.setBackgroundColor(0);
		}
	}
}
