// Stand-in for the Unicom TV billing SDK's app settings value com.sdk.commplatform.entry.AppInfo.
package com.sdk.commplatform.entry;

import android.content.Context;

public class AppInfo {
	public String appId;
	public String appKey;
	public Context ctx;
	public int versionCheckStatus;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setVersionCheckStatus(int versionCheckStatus) {
		this.versionCheckStatus = versionCheckStatus;
	}
}
