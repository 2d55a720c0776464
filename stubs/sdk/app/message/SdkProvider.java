package app.message;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.sellatec.ISDK;
import org.sellatec.callback.ISDKCallback;

/**
 * Stand-in for the platform billing SDK's loader (the SDK itself can't be had). The SDK it loads
 * charges nothing: every purchase (startPay) answers unpaid through its callback, other calls
 * do nothing and answer false, 0, "" or null.
 */
public class SdkProvider {
	private static ISDK sdk;

	public static void load() {
		sdk = (ISDK) Proxy.newProxyInstance(ISDK.class.getClassLoader(), new Class<?>[] { ISDK.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("startPay")) {
							for (Object arg : args) {
								if (arg instanceof ISDKCallback)
									((ISDKCallback) arg).onFailed("unpaid");
							}
						}
						Class<?> type = method.getReturnType();
						if (type == boolean.class)
							return false;
						if (type == int.class)
							return 0;
						if (type == float.class)
							return 0f;
						return type == String.class ? "" : null;
					}
				});
	}

	public static ISDK getSdk() {
		return sdk;
	}
}
