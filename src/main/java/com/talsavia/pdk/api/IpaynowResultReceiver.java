/*
 * Turns an iPaynow result into a single PayCallback call on the task that started the payment,
 * chosen by the response code. If the callback is null, the result is dropped.
 */
package com.talsavia.pdk.api;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

class IpaynowResultReceiver implements ReceivePayResult {
	final IpaynowPayTask payTask;

	IpaynowResultReceiver(IpaynowPayTask task) {
    	payTask = task;
	}

	@Override
	public void onIpaynowTransResult(ResponseParams response) {
		String respCode = response.respCode;
		String errorCode = response.errorCode;
		String respMsg = response.respMsg;
		StringBuilder transTipMsg = new StringBuilder();
		// The codes map as "00" success, "02" cancel, "01" failure and "03" unknown. For example,
		// code "01" with errorCode E and respMsg M passes "交易状态:失败\n错误码:E原因:M" to onFailure.
		if (respCode.equals("00")) {// 支付成功
			transTipMsg.append("交易状态:成功");
			if (payTask.callback != null) {
				payTask.callback.onSuccess();
			}
		} else if (respCode.equals("02")) {// 支付取消
			transTipMsg.append("交易状态:取消");
			if (payTask.callback != null) {
				payTask.callback.onCancel();
			}
		} else if (respCode.equals("01")) {// 支付失败
			transTipMsg.append("交易状态:失败").append("\n").append("错误码:")
					.append(errorCode).append("原因:" + respMsg);
			if (payTask.callback != null) {
				payTask.callback.onFailure(transTipMsg.toString());
			}
		} else if (respCode.equals("03")) {// 未知交易状态
			transTipMsg.append("交易状态:未知").append("\n").append("原因:" + respMsg);
			if (payTask.callback != null) {
				payTask.callback.onUnknown(transTipMsg.toString());
			}
		} else { // 其它结果 status 根据实际需求增加
			transTipMsg.append("respCode=").append(respCode).append("\n")
					.append("respMsg=").append(respMsg);
			if (payTask.callback != null) {
				payTask.callback.onOtherResult(transTipMsg.toString());
			}
		}

	}

}
