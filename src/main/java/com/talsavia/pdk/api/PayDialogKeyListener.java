/*
 * Lets every key event on the pay dialog fall through to the dialog's own handling, since onKey
 * returns false for all keys.
 */
package com.talsavia.pdk.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the pay dialog that never consumes a key.
 */
class PayDialogKeyListener implements DialogInterface.OnKeyListener {
	final PtFacade facade;

	PayDialogKeyListener(PtFacade facade) {
		this.facade = facade;
	}

	// 返回false，按键事件不在此处理，继续交给窗口处理
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}
}
