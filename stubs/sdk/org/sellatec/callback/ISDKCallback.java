package org.sellatec.callback;

/**
 * Stand-in for the platform billing SDK's callback (the SDK itself can't be had): how a request
 * to the SDK, such as a purchase, reports back.
 */
public interface ISDKCallback {
	void onSuccess(String data);

	void onFailed(String data);
}
