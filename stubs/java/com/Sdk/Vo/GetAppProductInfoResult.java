// Stand-in for the CyberCloud TV billing SDK's value com.Sdk.Vo.GetAppProductInfoResult.
package com.Sdk.Vo;

public class GetAppProductInfoResult {
}
