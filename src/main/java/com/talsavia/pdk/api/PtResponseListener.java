/*
 * Request callback with three outcomes: typed success, coded failure, or cancel.
 */
package com.talsavia.pdk.api;

public interface PtResponseListener<T> {

	void onSuccess(T result);

	void onFailure(int code, String message);

	void onCancel();
}
