/*
 * Callback interface that receives a user info lookup result as a GetUserInfoResult.
 */
package com.talsavia.tvpdk.api;

import com.Sdk.Vo.GetUserInfoResult;

public interface PtPlateFormUserCallBack {
	
	/**
	 * 天翼蓝鲸云平台回调方法
	 * @param result
	 */
	public void cybercloudUserCallBack(GetUserInfoResult result);
}
