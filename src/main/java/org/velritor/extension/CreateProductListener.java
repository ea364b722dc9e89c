/*
 * Adapts PtPurchaseListener to a Lime HaxeObject. Each of the four callbacks logs under tag PT and
 * then calls the Haxe method of the same name, passing on the receipt, or the code and message,
 * unchanged.
 */
package org.velritor.extension;

import android.util.Log;

import com.talsavia.pdk.api.PtPurchaseListener;
import com.talsavia.pdk.api.PtReceipt;

import org.velritor.lime.HaxeObject;

/**
 * Hands every callback of a purchase on to the Haxe object the game passed to Pay.purchase.
 */
public class CreateProductListener implements PtPurchaseListener<PtReceipt> {
	private static final String TAG = "PT";

	/**
	 * Must be non-null, because every callback calls it without a check.
	 */
	private HaxeObject callBack;

	public CreateProductListener(HaxeObject callBack) {
		this.callBack = callBack;
	}

	public void onReady() {
		Log.i(TAG, " CreateProductListener onReady");
		callBack.call0("onReady");
	}

	public void onSuccess(PtReceipt receipt) {
		Log.i(TAG, " CreateProductListener onSuccess");
		callBack.call1("onSuccess", receipt);
	}

	public void onFailure(int code, String message) {
		Log.i(TAG, " CreateProductListener onFailure " + code + " " + message);
		callBack.call2("onFailure", code, message);
	}

	public void onCancel() {
		Log.i(TAG, " CreateProductListener onCancel");
		callBack.call0("onCancel");
	}
}
