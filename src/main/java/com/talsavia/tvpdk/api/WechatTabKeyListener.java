/*
 * Key handler for the WeChat tab. Its teardown goes through PtFacadeTv.getInstance() rather than
 * the stored facade, which serves only for hasScanCode.
 */
package com.talsavia.tvpdk.api;

import android.view.KeyEvent;
import android.view.View;

import com.talsavia.pdk.api.PtPurchaseListener;

/**
 * Cancels on Back, Escape, Select or any key hasScanCode accepts. It hides the dialog, stops the
 * background request, and only then tells the listener.
 */
class WechatTabKeyListener implements View.OnKeyListener{ 
		final PtFacadeTv facade;
		private final PtPurchaseListener mListener;
		WechatTabKeyListener(PtFacadeTv facade, PtPurchaseListener mListener){
		this.facade=facade;
		this.mListener=mListener;
		}
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			// The event's action is not checked, so a matching key runs the cancel steps for each
			// key event the view receives, down or up alike.
			boolean ret = true;
            //扫码取消
			if (111 == keyCode || 
				KeyEvent.KEYCODE_BACK == keyCode || 
				KeyEvent.KEYCODE_ESCAPE == keyCode || 
				KeyEvent.KEYCODE_BUTTON_SELECT == keyCode ||
				facade.hasScanCode(keyCode)) {
				//隐藏dialog
				PtFacadeTv.getInstance().hideAndDismissing();
				//关闭后台服务
				PtFacadeTv.getInstance().stopBkgroundRequest(true);
				// A null listener is allowed; the dialog still closes, and nobody is told.
				if(mListener!=null){
					 //发生取消
					 mListener.onCancel();
				}
			} else {
				// Other keys fall through to normal handling.
				ret = false;
			}
			return ret;
		}
		
}
