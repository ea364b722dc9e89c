/*
 * Purchase callback that adds onReady to the success, failure and cancel callbacks of
 * PtResponseListener.
 */
package com.talsavia.pdk.api;

public interface PtPurchaseListener<T> extends PtResponseListener<T> {

	void onReady();
}
