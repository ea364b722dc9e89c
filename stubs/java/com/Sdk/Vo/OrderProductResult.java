// Stand-in for the CyberCloud TV billing SDK's value com.Sdk.Vo.OrderProductResult.
package com.Sdk.Vo;

public class OrderProductResult {
	public String order_number;
	public CSDK_Result ret_desc = new CSDK_Result(0, "ok");
}
