/*
 * Runnable base whose run just calls the subclass's doRun. Keeps the request and listener passed
 * in as private fields.
 */
package com.talsavia.tvpdk.api;

import com.talsavia.pdk.api.PtResponseListener;

abstract class PtRequestRunnable implements Runnable {
	private PtResponseListener listener;
	private Object request;
	PtRequestRunnable(Object request, PtResponseListener listener) {
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void run() {
		doRun();
	}

	abstract void doRun();
}
