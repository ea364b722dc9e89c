/*
 * Adapts PtResponseListener for an order-list query to a HaxeObject, logging each callback under
 * tag PT and forwarding it by method name with its arguments unchanged.
 */
package org.velritor.extension;

import android.util.Log;

import com.talsavia.pdk.api.PtReceipt;
import com.talsavia.pdk.api.PtResponseListener;

import org.velritor.lime.HaxeObject;

import java.util.ArrayList;

/**
 * Hands the receipt list, or the failure, on to the Haxe object the game passed to Pay.getOrderList.
 */
public class GetOrderListListener implements PtResponseListener<ArrayList<PtReceipt>> {
	private static final String TAG = "PT";

	/**
	 * Never null-checked, so a null callBack makes every callback throw.
	 */
	private HaxeObject callBack;

	public GetOrderListListener(HaxeObject callBack) {
		this.callBack = callBack;
	}

	public void onSuccess(ArrayList<PtReceipt> receipts) {
		Log.i(TAG, " GetOrderListListener onSuccess");
		callBack.call1("onSuccess", receipts);
	}

	public void onFailure(int code, String message) {
		Log.i(TAG, " GetOrderListListener onFailure " + code + " " + message);
		callBack.call2("onFailure", code, message);
	}

	public void onCancel() {
		Log.i(TAG, " GetOrderListListener onCancel");
		callBack.call0("onCancel");
	}
}
