/*
 * Listener whose charge request succeeds at once, handing the same request map straight back to
 * the callback.
 */
package org.evdevel.android.listeners;

import android.app.Activity;

import java.util.Map;

public class DefaultGameListener extends AndroidGameListener {

	public DefaultGameListener(Activity context) {
		super(context);
	}
	@Override
	public void doCharge(Map<String, Object> map, PayCallBack callBack) {
		// A null callback is allowed and is simply skipped.
		if (callBack!=null) {
			callBack.onSuccess(map);
		}
	}
	
}
