/*
 * Reacts to a keypad button gaining or losing focus. Gaining focus takes the two payment channel
 * buttons out of D-pad navigation, gives the key its focus drawable and restyles the shared
 * currentEditText field. Losing focus only clears the key's own background.
 */
package com.talsavia.tvpdk.api;

import android.view.View;
import android.widget.Button;

class  PtFacadeTvDigit3FocusListener implements View.OnFocusChangeListener {
	private final PtFacadeTv facade;
	private final Button pt_payment_channel_alipay;
	private final Button pt_payment_channel_wechat;

	PtFacadeTvDigit3FocusListener(PtFacadeTv ptFacadeTv, Button channelAlipay,
			Button channelWechat) {
		facade = ptFacadeTv;
		pt_payment_channel_alipay = channelAlipay;
		pt_payment_channel_wechat = channelWechat;
	}

	/**
	 * Runs when a keypad button gains or loses focus.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// The channel buttons stop being focusable so the D-pad stays on the keypad.
			// currentEditText switches to edit_bk_2 while the keypad has focus.
			pt_payment_channel_alipay.setFocusable(false);
			// Nothing in this listener makes the channel buttons focusable again; losing focus
			// leaves them as they are.
			pt_payment_channel_wechat.setFocusable(false);
			v
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_focus",
									"drawable", facade.getGamePackageName()));
			// The key's drawable comes from the activity's resources and the field's from the
			// static PtFacadeTv.appResource; both are resolved by name in the host game's package.
			if (PtFacadeTv.currentEditText != null)
				PtFacadeTv.currentEditText
						.setBackgroundResource(PtFacadeTv.appResource
								.getIdentifier("pt_payment_phone_num_edit_bk_2",
										"drawable",
										facade.getGamePackageName()));
		} else {
			// Color 0 is fully transparent and clears the focus drawable.
			v.setBackgroundColor(0);
		}
	}
}
