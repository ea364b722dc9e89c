/*
 * Receives the cloud SDK's asynchronous callbacks and passes the relevant ones on to the rest of
 * the package. A successful init (result_code 0) requests user info, and GetUserInfoCallBack
 * forwards that result to the user callback registered on PtFacadeTv, if there is one.
 * OrderStateCallback turns the first status-2 report for an order into a readiness query, but only
 * while PtCyberCloudManager's timeout timer has not expired. Both fields are static, so all
 * instances share the last-seen order and the stored platform order.
 */
package com.talsavia.tvpdk.api;

import android.os.Bundle;

import com.Sdk.CyberSDK;
import com.Sdk.Interface.ISdkCallBack;
import com.Sdk.Vo.CSDK_Result;
import com.Sdk.Vo.GetAppProductInfoResult;
import com.Sdk.Vo.GetRankListInfoResult;
import com.Sdk.Vo.GetUserInfoResult;
import com.Sdk.Vo.OrderProductResult;

/**
 *cybercloud callback
 */
public class PtCyberCloudCallBack implements ISdkCallBack {

	private static final String TAG = PtCyberCloudCallBack.class
			.getSimpleName();

	/**
	 * Starts as "default" so the first real order number differs. It is updated before the timer
	 * check, so a repeated report for the same order is ignored even when the first report came
	 * after the timeout.
	 */
	private static String lastCyberOrder = "default";
	private static String drataviaOrder;

	public PtCyberCloudCallBack() {
		super();
	}

	/**
	 * Writes the static field, so the value applies to every instance, not only this one.
	 */
	public PtCyberCloudCallBack(String drataviaOrder) {
		PtCyberCloudCallBack.drataviaOrder = drataviaOrder;
	}

	@Override
	public void InitCalBack(CSDK_Result result) {
		Debug.d("cybercloud", new StringBuilder().append(TAG)
				.append(" InitCalBack result:").append(result).toString());
		// The message string is built before Debug.d checks its flag, so result must be non-null
		// even when logging is off.
		Debug.d("cybercloud", new StringBuilder().append(TAG)
				.append(" InitCalBack result:").append(result).append("...")
				.append(result.result_code).append("....")
				.append(result.result_desc).toString());
		if (result.result_code == 0) {
			CyberSDK.CSDK_GetUserInfo();
		}

	}

	@Override
	public void DeinitCalBack(CSDK_Result result) {
		Debug.d("cybercloud", new StringBuilder().append(TAG)
				.append(" DeinitCalBack").toString());
	}

	@Override
	public void ConfirmOrderCallBack(CSDK_Result result) {
		Debug.d("cybercloud", new StringBuilder().append(TAG)
				.append(" ConfirmOrderCallBack").toString());

	}

	@Override
	public void SubmitUserScore1CallBack(CSDK_Result result) {
		Debug.d("cybercloud", " SubmitUserScore1CallBack ");

	}

	@Override
	public void GetAppProductInfoCallBack(GetAppProductInfoResult result) {
		Debug.d("cybercloud", new StringBuilder().append(TAG)
				.append(" GetAppProductInfoCallBack").toString());
	}

	@Override
	public void GetUserInfoCallBack(GetUserInfoResult result) {
		// result.user_info and result.ret_desc are dereferenced while the log text is built,
		// whether or not debugging is on.
		Debug.d("cybercloud",
				new StringBuilder().append(TAG)
						.append(" GetUserInfoCallBack.... ")
						.append(result.user_info.name)
						.append(" ret_desc.result_code:")
						.append(result.ret_desc.result_code).append("......")
						.append(result.toString()).toString());
		PtPlateFormUserCallBack userCallBack = PtFacadeTv.getInstance()
				.getUserCallBack();
        if (userCallBack != null) {
            userCallBack.cybercloudUserCallBack(result);
        }

	}

	@Override
	public void GetRankListInfoCallBack(GetRankListInfoResult result) {
		Debug.d("cybercloud", new StringBuilder().append(TAG)
				.append(" GetRankListInfoCallBack").toString());

	}

	@Override
	public void OrderProductCallback(OrderProductResult result) {

		// ret_desc is read without a null check; these values are only logged.
		String order_number = result.order_number;
		int result_code = result.ret_desc.result_code;
		String result_desc = result.ret_desc.result_desc;

		Debug.d("cybercloud", " OrderProductCallback order_number:"
				+ order_number + " result_code:" + result_code + "....desc:"
				+ result_desc);
	}

	@Override
	public void OrderStateCallback(String orderNum, int orderStatus,
			String orderStatusDesc) {

		Debug.d("cybercloud", " OrderStateCallback" + "  ...cybercloud orderNum:"
						+ orderNum + "....orderStatus:" + orderStatus);

		if (2 == orderStatus && !lastCyberOrder.equals(orderNum)) {

			Debug.d("cybercloud", " OrderStateCallback"
					+ "  ...cybercloud orderNum:" + orderNum
					+ "....orderStatus:" + orderStatus);
			lastCyberOrder = orderNum;
			// The timer is stopped and the readiness query is sent only if the timer has not
			// already timed out; the query carries the order number under the Bundle key
			// cyberOrder.
			if (!PtCyberCloudManager.getInstance().isTimerTimeOut()) {
				PtCyberCloudManager.getInstance().stopTimeoutTimer();
				Bundle bundle = new Bundle();
				bundle.putString("cyberOrder", orderNum);
				PtFacadeTv.getInstance().queryCyberOrderReadyStatus(bundle);
			}

		}

	}

}
