/*
 * Payment contract: doCharge takes a parameter map and reports back through PayCallBack's
 * onSuccess or onFail with a result map.
 */
package org.evdevel.pay.interfaces;

import java.util.Map;

public interface PayInterface {

	public static interface PayCallBack {

		public void onFail(Map<String, Object> params);

		public void onSuccess(Map<String, Object> params);
	}

	public void doCharge(Map<String, Object> params, PayCallBack callback);
}
