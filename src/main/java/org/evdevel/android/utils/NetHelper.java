/*
 * Reports whether the device has an active network that is connected, by asking the connectivity
 * service.
 */
package org.evdevel.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

@SuppressWarnings("all")
public class NetHelper {
	/**
	 * 网络是否可用
	 */
	public static boolean IsHaveInternet(Context context) {
		boolean rs=false;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			 rs=(info != null && info.isConnected());
		} catch (Exception e) {}
		return rs;
	}
}
