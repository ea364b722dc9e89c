package com.talsavia.tvpdk.api;

import com.talsavia.pdk.api.PtResponseListener;

abstract class PtRequestRunnable implements Runnable {
	private PtResponseListener listener;
	private Object obj;
	PtRequestRunnable(Object obj, PtResponseListener listener) {
		this.obj = obj;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Subclasses put the request work in doRun; run only delegates to it.
		doRun();
	}

	abstract void doRun();
}
