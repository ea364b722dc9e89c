// Stand-in for the CyberCloud TV billing SDK's value com.Sdk.Vo.GetRankListInfoResult.
package com.Sdk.Vo;

public class GetRankListInfoResult {
}
