/*
 * Callback with no arguments, reporting only whether a pay request succeeded or failed.
 */
package com.talsavia.tvpdk.api;

/**
 * @todo  支付请求结果回调，包括两个方法，具体请求成功和失败
 */
public interface PtRequestPayResultListener {

	void onSuccess();
	
	void onFailure();
}
