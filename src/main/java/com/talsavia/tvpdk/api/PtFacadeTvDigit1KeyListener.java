/*
 * Handles hardware keys on the keypad buttons, with the same steps as the digit-0 key listener.
 * D-pad left on key-down returns focus and the normal background to the shared currentEditText. It
 * then makes the keypad unfocusable and makes the channel, verify, amount and submit views
 * reachable again. For center and enter, key-down sets the pressed drawable and key-up sets the
 * focus drawable. Drawable names are resolved at run time in the game package.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Key listener for a phone-number keypad button. D-pad left hands focus back to the input fields.
 * Center and enter only swap the button's pressed and focus drawables.
 */
class   PtFacadeTvDigit1KeyListener implements View.OnKeyListener {
	/**
	 * Used only for the activity's resources and the game package name when looking up drawables.
	 */
	private final PtFacadeTv facade;
	/**
	 * The keypad buttons are kept only to switch off their focusability on D-pad left; the center
	 * and enter path changes only the event's view v.
	 */
	private final Button pt_payment_phone_num_0;
	private final Button pt_payment_phone_num_1;
	private final Button pt_payment_phone_num_2;
	private final Button pt_payment_phone_num_3;
	private final Button pt_payment_phone_num_4;
	private final Button pt_payment_phone_num_5;
	private final Button pt_payment_phone_num_6;
	private final Button pt_payment_phone_num_7;
	private final Button pt_payment_phone_num_8;
	private final Button pt_payment_phone_num_9;
	private final Button pt_payment_phone_num_del;
	private final Button pt_payment_phone_num_complete;
	private final Button pt_payment_channel_huafei;
	private final EditText pt_payment_channel_huafei_get_verify_edit;
	/**
	 * Made focusable on D-pad left regardless of which box currentEditText points at.
	 */
	private final EditText pt_payment_amount_required_edit;
	private final Button pt_huafei_submit_button;

	/**
	 * Nothing here ties an instance to digit 1, because onKey reads the pressed button from v.
	 */
	PtFacadeTvDigit1KeyListener(PtFacadeTv ptFacadeTv, Button channelHuafei,
			Button phoneNum0, Button phoneNum1, Button phoneNum2,
			Button phoneNum3, Button phoneNum4, Button phoneNum5,
			Button phoneNum6, Button phoneNum7, Button phoneNum8,
			Button phoneNum9, Button phoneNumDel, Button phoneNumComplete,
			EditText getVerifyEdit, EditText amountRequiredEdit,
			Button submitButton) {
		// The first Button argument is the channel button, not digit 0. The thirteen after it run
		// from 0 to 9, then delete and complete.
		facade = ptFacadeTv;
		pt_payment_channel_huafei = channelHuafei;
		pt_payment_phone_num_0 = phoneNum0;
		pt_payment_phone_num_1 = phoneNum1;
		pt_payment_phone_num_2 = phoneNum2;
		pt_payment_phone_num_3 = phoneNum3;
		pt_payment_phone_num_4 = phoneNum4;
		pt_payment_phone_num_5 = phoneNum5;
		pt_payment_phone_num_6 = phoneNum6;
		pt_payment_phone_num_7 = phoneNum7;
		pt_payment_phone_num_8 = phoneNum8;
		pt_payment_phone_num_9 = phoneNum9;
		pt_payment_phone_num_del = phoneNumDel;
		pt_payment_phone_num_complete = phoneNumComplete;
		pt_payment_channel_huafei_get_verify_edit = getVerifyEdit;
		pt_payment_amount_required_edit = amountRequiredEdit;
		pt_huafei_submit_button = submitButton;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// flag is never reassigned, so each use of flag below passes true.
		boolean flag = true;
		// 21 is KEYCODE_DPAD_LEFT: leave the keypad and go back to the input fields
		if ((event.getAction() == 0) && (21 == keyCode)) {
			// currentEditText is a shared static and may be unset. It is made focusable before
			// requestFocus because a non-focusable view cannot take focus. It then gets edit_bk
			// back in place of edit_bk_2.
			if (PtFacadeTv.currentEditText != null) {
				PtFacadeTv.currentEditText.setFocusable(flag);
				PtFacadeTv.currentEditText.requestFocus();
				// If no drawable matches the name, getIdentifier returns 0 and
				// setBackgroundResource(0) leaves the box with no background.
				PtFacadeTv.currentEditText
						.setBackgroundResource(PtFacadeTv.appResource
								.getIdentifier("pt_payment_phone_num_edit_bk",
										"drawable",
										facade.getGamePackageName()));
			}
			// The keypad buttons become non-focusable so the D-pad cannot land on them again. The
			// channel button, verify controls, amount field and submit button become reachable.
			pt_payment_channel_huafei.setFocusable(flag);
			pt_payment_phone_num_0.setFocusable(false);
			pt_payment_phone_num_1.setFocusable(false);
			pt_payment_phone_num_2.setFocusable(false);
			pt_payment_phone_num_3.setFocusable(false);
			pt_payment_phone_num_4.setFocusable(false);
			pt_payment_phone_num_5.setFocusable(false);
			pt_payment_phone_num_6.setFocusable(false);
			pt_payment_phone_num_7.setFocusable(false);
			pt_payment_phone_num_8.setFocusable(false);
			pt_payment_phone_num_9.setFocusable(false);
			pt_payment_phone_num_del.setFocusable(false);
			pt_payment_phone_num_complete.setFocusable(false);
			// Read from a static PtFacadeTv field, so it must be non-null before the keypad gets
			// D-pad left or this line throws.
			PtFacadeTv.pt_huafei_get_verify_button.setFocusable(flag);
			pt_payment_channel_huafei_get_verify_edit.setFocusable(flag);
			pt_payment_amount_required_edit.setFocusable(flag);
			// Submit regains focusability together with the verify-row controls, reversing the
			// amount box's D-pad right hand-off.
			pt_huafei_submit_button.setFocusable(flag);
			// Returning true consumes the key, so default focus search does not also move focus.
			return flag;
		}
		// 23 is KEYCODE_DPAD_CENTER, 66 is KEYCODE_ENTER
		while ((23 != keyCode) && (66 != keyCode)) {
			// Any other key, including the other D-pad directions, is left unconsumed for default
			// handling.
			return false;
		}
		// 0 is ACTION_DOWN and 1 is ACTION_UP; any other action leaves the background unchanged.
		if (event.getAction() == 0)
			v
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_down",
									"drawable", facade.getGamePackageName()));
		else if (1 == event.getAction())
			v
					.setBackgroundResource(facade.activity
							.getResources()
							.getIdentifier("pt_payment_phone_num_focus",
									"drawable", facade.getGamePackageName()));
		// Returning false leaves the key unconsumed, so the button still performs its click.
		return false;
	}
}
