// Stand-in for the CyberCloud TV billing SDK's result value com.Sdk.Vo.CSDK_Result.
package com.Sdk.Vo;

public class CSDK_Result {
	public int result_code;
	public String result_desc;

	public CSDK_Result(int code, String desc) {
		result_code = code;
		result_desc = desc;
	}

	@Override
	public String toString() {
		return "CSDK_Result{" + result_code + "," + result_desc + "}";
	}
}
