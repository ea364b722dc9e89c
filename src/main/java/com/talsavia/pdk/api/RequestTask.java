/*
 * Base for runnable requests: it stores a request object and a response listener, and run()
 * delegates to the subclass's execute().
 */
package com.talsavia.pdk.api;

abstract class RequestTask implements Runnable {
	
	private Object request;
	private PtResponseListener listener;
	
	RequestTask(Object request, PtResponseListener listener) {
		this.request = request;
		this.listener= listener;
	}

	/**
	 * run() only forwards here, so subclasses put their work in execute().
	 */
	abstract void execute();
	
	@Override
	public void run() {
		execute();
	}
}
