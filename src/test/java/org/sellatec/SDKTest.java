/*
 * Tests the static SDK facade, which forwards to the ISDK held in SdkProvider's private static
 * field "sdk". Reflection clears that field before each test, and args builds an argument list for
 * any method from its parameter types. With no SDK loaded, every call must return a fixed default,
 * and initFromApplication must load an SDK that reports a payment as unpaid. With a Proxy
 * installed, each public call must be forwarded once with its arguments and return what the proxy
 * returns.
 */
package org.sellatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.message.SdkProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sellatec.callback.ISDKCallback;
import org.junit.Before;
import org.junit.Test;

public class SDKTest {
	/**
	 * A callback that ignores both answers, passed wherever a method takes an ISDKCallback.
	 */
	private static final ISDKCallback CALLBACK = new ISDKCallback() {
		public void onSuccess(String data) {
		}

		public void onFailed(String data) {
		}
	};

	/**
	 * Gives each int parameter its index + 3, each boolean true, each String "s" plus its index
	 * and each callback CALLBACK, with null for every other type. Values that differ by position
	 * let the forwarding check catch swapped arguments.
	 */
	private static Object[] args(Method method) {
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			args[i] = types[i] == int.class ? (Object) (i + 3) : types[i] == boolean.class ? (Object) true
					: types[i] == String.class ? "s" + i : types[i] == ISDKCallback.class ? CALLBACK : null;
		return args;
	}

	@Before
	public void unload() throws Exception {
		// The field is static, so without clearing it an SDK loaded in one test would carry into
		// the next.
		Field field = SdkProvider.class.getDeclaredField("sdk");
		field.setAccessible(true);
		field.set(null, null);
	}

	@Test
	public void withNoSdkLoadedCallsGiveTheDocumentedDefaults() throws Exception {
		// Each expected default lines up with the call in the same position, for example -1 for
		// getRechargeType(0) and null for getActivity and getContext.
		assertEquals(Arrays.asList(1, 1, -1, 0, 0, 0f, 0f, "", "", "", "", "", "", "", false, false, false, false, null, null),
				Arrays.asList(SDK.getChannelId(), SDK.getGameId(), SDK.getRechargeType(0), SDK.getExtraValue(),
						SDK.getRechargeCount(), SDK.getRechargeNeedCost(0), SDK.getRechargeTotalCost(0),
						SDK.getDeviceInfo(0), SDK.getExtraString(), SDK.getInformation(), SDK.getPhoneInfo(),
						SDK.getPlayerId(), SDK.getPlayerName(), SDK.showMemoryInfo(), SDK.getRechargeEnabled(0, false),
						SDK.getRechargeNeedPay(0, false), SDK.getRechargeNeedShow(0, false), SDK.versionCheckAuto(null),
						SDK.getActivity(), SDK.getContext()));
		// Calls every public method except initFromApplication with no SDK loaded; any exception
		// fails the test, and afterwards the provider must still hold no SDK.
		for (Method method : SDK.class.getDeclaredMethods())
			if (Modifier.isPublic(method.getModifiers()) && !method.getName().equals("initFromApplication"))
				method.invoke(null, args(method));
		assertNull(SDK.initExt(null));
		assertNull(SdkProvider.getSdk());

		// initFromApplication loads an SDK even with a null argument, and that SDK's startPay
		// answers through onFailed with "unpaid".
		SDK.initFromApplication(null);
		assertNotNull(SdkProvider.getSdk());
		final List<String> answers = new ArrayList<String>();
		SDK.startPay(1, new ISDKCallback() {
			public void onSuccess(String data) {
				answers.add("paid");
			}

			public void onFailed(String data) {
				answers.add(data);
			}
		});
		assertEquals("[unpaid]", answers.toString());
	}

	@Test
	public void everyCallReachesTheLoadedSdkWithItsArguments() throws Exception {
		final List<String> reached = new ArrayList<String>();
		// The proxy logs each call as its name plus its arguments. It returns 42, 2.5f, true or
		// "from sdk" according to the return type, and null otherwise.
		ISDK sdk = (ISDK) Proxy.newProxyInstance(ISDK.class.getClassLoader(), new Class<?>[] { ISDK.class },
				(p, m, a) -> {
					reached.add(m.getName() + Arrays.toString(a == null ? new Object[0] : a));
					Class<?> type = m.getReturnType();
					return type == int.class ? 42 : type == float.class ? 2.5f : type == boolean.class ? true
							: type == String.class ? "from sdk" : null;
				});
		Field field = SdkProvider.class.getDeclaredField("sdk");
		field.setAccessible(true);
		field.set(null, sdk);
		for (Method method : SDK.class.getDeclaredMethods()) {
			// Public methods named init... with one parameter are left out. Every other public
			// method must reach the proxy exactly once, under its own name and with the same
			// arguments, and must hand back the proxy's result unchanged.
			if (!Modifier.isPublic(method.getModifiers()) || method.getName().startsWith("init")
					&& method.getParameterCount() == 1)
				continue;
			reached.clear();
			Object[] args = args(method);
			Object result = method.invoke(null, args);
			assertEquals(method.toString(), Arrays.asList(method.getName() + Arrays.toString(args)), reached);
			Class<?> type = method.getReturnType();
			assertEquals(method.toString(), type == int.class ? 42 : type == float.class ? 2.5f
					: type == boolean.class ? (Object) true : type == String.class ? "from sdk" : null, result);
		}
	}
}
