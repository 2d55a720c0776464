package org.sellatec.services;

import android.content.Context;

/**
 * Stand-in for the platform billing SDK's background service (the SDK itself can't be had): there
 * is no platform to keep in touch with, so starting it does nothing.
 */
public class SDKService {
	public static void startService(Context context) {
	}
}
