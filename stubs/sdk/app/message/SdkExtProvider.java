package app.message;

import android.content.Context;

import org.sellatec.ISDKExt;

/**
 * Stand-in for the platform billing SDK's extension loader (the SDK itself can't be had): there
 * is no extension, so getExt gives null.
 */
public class SdkExtProvider {
	public static void init(Context context) {
	}

	public static ISDKExt getExt() {
		return null;
	}
}
