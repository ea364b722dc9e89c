/*
 * Receives the parsed reply when an order status query reports status 2.
 */
package com.talsavia.tvpdk.api;

public interface PtCyberCloudOrderResultListener {

	void onSuccess(PtCyberCloudServerBean response);

}
