// Stand-in for the WSTV TV billing SDK's callback interface com.wstv.pay.WsPayOrderCallBack.
package com.wstv.pay;

public interface WsPayOrderCallBack {
	void callBack(int status, String result);
}
