/*
 * Callback contract for one JSON request: the two final onFailure overloads forward into the
 * abstract Bundle form, passing an empty Bundle or a converted header map.
 */
package com.talsavia.tvpdk.api;

import android.os.Bundle;

import java.util.Map;

abstract class JsonResponseListener<T> {
	public abstract void onSuccess(T response);

	public final void onFailure(int errorCode, String message) {
		onFailure(errorCode, message, Bundle.EMPTY);
	}

	public final void onFailure(int errorCode, String message,
			Map<String, String[]> headers) {
		onFailure(errorCode, message, packageAsBundle(headers));
	}

	public abstract void onFailure(int errorCode, String message, Bundle headers);

	public abstract void onCancel();

	/**
	 * Always returns a new Bundle, which is empty for a null or empty map; each header name keeps
	 * its whole value array, so multi-valued headers survive.
	 */
	protected Bundle packageAsBundle(Map<String, String[]> headers) {
		Bundle headerData = new Bundle();
		if (headers == null || headers.isEmpty()) {
			return headerData;
		}

		for (Map.Entry<String, String[]> header : headers.entrySet()) {
			headerData.putStringArray(header.getKey(), header.getValue());
		}
		return headerData;
	}

}
