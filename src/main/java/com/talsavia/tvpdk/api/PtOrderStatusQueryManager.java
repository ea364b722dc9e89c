/*
 * Holds one volatile boolean flag, false at start, that is static and so shared by the whole
 * process. The flag is read and written through the single shared instance, and volatile makes a
 * write from one thread visible to later reads on other threads.
 */
package com.talsavia.tvpdk.api;

public class PtOrderStatusQueryManager {

	
	public static PtOrderStatusQueryManager  orderStatusQueryManager = new PtOrderStatusQueryManager();

	public static PtOrderStatusQueryManager getInstance(){
		return orderStatusQueryManager;
	}
	private static volatile boolean orderStatusQueryBreak = false;
	public boolean  getOrderStatusQueryBreak(){
		return orderStatusQueryBreak;
	}
	
	public void setOrderStatusQueryBreak(boolean orderStatusBreak ){
		synchronized (orderStatusQueryManager) {
			PtOrderStatusQueryManager.orderStatusQueryBreak = orderStatusBreak;
		}
	}
	
}
