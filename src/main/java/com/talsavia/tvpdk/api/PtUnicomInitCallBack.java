/*
 * Receives the SDK's init result and only logs the result code and value, changing no state.
 */
package com.talsavia.tvpdk.api;

import com.sdk.commplatform.listener.CallbackListener;

/**
 * 
 * 联通初始化回调
 *
 */
public class PtUnicomInitCallBack extends CallbackListener<Integer> {

	@Override
	public void callback(int resultCode, Integer result) {
		Debug.d("unicom"," PtUnicomInitCallBack paramInt:"+resultCode+" paramT:"+result);
	}

}
