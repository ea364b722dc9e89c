// Stand-in for the CyberCloud TV billing SDK's value com.Sdk.Vo.GetUserInfoResult.
package com.Sdk.Vo;

public class GetUserInfoResult {
	public UserInfo user_info = new UserInfo();
	public CSDK_Result ret_desc = new CSDK_Result(0, "ok");

	public static class UserInfo {
		public String name;
	}
}
