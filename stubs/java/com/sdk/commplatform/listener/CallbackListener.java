// Stand-in for the Unicom TV billing SDK's callback base class com.sdk.commplatform.listener.CallbackListener.
package com.sdk.commplatform.listener;

public abstract class CallbackListener<T> {
	public abstract void callback(int code, T result);
}
