/*
 * Integer codes 0 through 8, one for each order stage: creating, created, create timeout, cancel,
 * paid, pay timeout, and create, query or pay failure.
 */
package com.talsavia.tvpdk.api;

public class PtCallBackStatus {
 
	public final static int ORDER_CREATEING = 0;
	public final static int ORDER_CREATE_SUCCESS = 1;
	public final static int ORDER_CREATE_TIME_OUT = 2;
	public final static int ORDER_CANCEL = 3;
	public final static int ORDER_PAY_SUCCESS = 4;
	public final static int ORDER_PAY_TIME_OUT = 5;
	public final static int ORDER_CREATE_FAILTH = 6;
	public final static int ORDER_QUERY_FAILTH = 7;
	public final static int ORDER_PAY_FAILTH = 8;
	
}
