/*
 * Receives the app user id result from the GameInterface SDK and only logs the code and id.
 */
package com.talsavia.tvpdk.api;

import com.ystgame.sdk.billing.api.GameInterface;

public class PtYstenInitCallBack implements GameInterface.IAppUidCallback {

	@Override
	public void onResult(int resultCode, String appUserId) {
		Debug.d("ysten"," onResult resultCode:"+resultCode+" ,appuserid:"+appUserId);
	}
}
