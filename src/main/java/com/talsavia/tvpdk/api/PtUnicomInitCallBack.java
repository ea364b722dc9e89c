package com.talsavia.tvpdk.api;

import com.sdk.commplatform.listener.CallbackListener;

/**
 * 
 * 联通初始化回调
 *
 */
public class PtUnicomInitCallBack extends CallbackListener<Integer> {

	/**
	 * Only logs the init result; no other code depends on it.
	 */
	@Override
	public void callback(int paramInt, Integer paramT) {
		Debug.d("unicom"," PtUnicomInitCallBack paramInt:"+paramInt+" paramT:"+paramT);
	}

}
