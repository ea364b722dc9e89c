/*
 * Dialog key listener that declines every key, whatever its code or action, so the dialog's own
 * default key handling always runs afterwards.
 */
package com.talsavia.tvpdk.api;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener for the dialog that never consumes a key.
 */
class PassThroughDialogKeyListener implements DialogInterface.OnKeyListener{
   /**
    * Kept only for the owning facade; onKey never reads it.
    */
   final PtFacadeTv facade;
	PassThroughDialogKeyListener(PtFacadeTv facade){
		this.facade=facade;
	}	
		
	
	// 返回false，按键事件不在此处理，继续交给窗口处理
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}


}
