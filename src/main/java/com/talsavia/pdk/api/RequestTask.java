package com.talsavia.pdk.api;

abstract class RequestTask implements Runnable {
	
	private Object order;
	private PtResponseListener listener;
	
	RequestTask(Object order, PtResponseListener listener) {
		this.order = order;
		this.listener= listener;
	}

	/**
	 * run() only forwards here, so subclasses put their work in execute2().
	 */
	abstract void execute2();
	
	@Override
	public void run() {
		execute2();
	}
}
