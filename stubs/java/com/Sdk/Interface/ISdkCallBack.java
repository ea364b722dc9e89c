// Stand-in for the CyberCloud TV billing SDK's callback interface com.Sdk.Interface.ISdkCallBack.
package com.Sdk.Interface;

import com.Sdk.Vo.CSDK_Result;
import com.Sdk.Vo.GetAppProductInfoResult;
import com.Sdk.Vo.GetRankListInfoResult;
import com.Sdk.Vo.GetUserInfoResult;
import com.Sdk.Vo.OrderProductResult;

public interface ISdkCallBack {
	void InitCalBack(CSDK_Result result);

	void DeinitCalBack(CSDK_Result result);

	void ConfirmOrderCallBack(CSDK_Result result);

	void SubmitUserScore1CallBack(CSDK_Result result);

	void GetAppProductInfoCallBack(GetAppProductInfoResult result);

	void GetUserInfoCallBack(GetUserInfoResult result);

	void GetRankListInfoCallBack(GetRankListInfoResult result);

	void OrderProductCallback(OrderProductResult result);

	void OrderStateCallback(String orderNum, int orderStatus, String orderStatusDesc);
}
