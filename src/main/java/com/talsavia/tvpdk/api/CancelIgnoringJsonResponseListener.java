/*
 * Adapts JsonResponseListener so cancellations are dropped, leaving subclasses to implement only
 * the success callback and the failure callback that carries a header Bundle.
 */
package com.talsavia.tvpdk.api;

import android.os.Bundle;

abstract class CancelIgnoringJsonResponseListener<T> extends JsonResponseListener<T> {
	@Override
    public void onCancel() {
        // Ignore cancels
    }

    @Override
    public abstract void onFailure(int errorCode, String message, Bundle headers);

    @Override
    public abstract void onSuccess(T response);
}
