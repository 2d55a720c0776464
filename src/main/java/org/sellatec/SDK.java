/*
 * Static facade over a platform SDK object fetched from SdkProvider.getSdk() on every call, so
 * nothing is cached here and each call sees whatever the provider currently holds. With no SDK,
 * void methods do nothing and getters return fixed fallback values. initFromApplication is the
 * only method here that calls SdkProvider.load(), and it starts SDKService once an SDK is present.
 */
package org.sellatec;

import android.app.Activity;
import android.content.Context;

import app.message.SdkProvider;
import app.message.SdkExtProvider;

import org.sellatec.callback.ISDKCallback;
import org.sellatec.services.SDKService;

public class SDK {
	/**
	 * Like every void method here, this does nothing when no SDK is loaded.
	 */
	public static void addAlarm(int iTipId, int duration, String title, String ticker, boolean bRepeat) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.addAlarm(iTipId, duration, title, ticker, bRepeat);
		}
	}
	
	/**
	 * Without a loaded SDK the call is a no-op, so the app keeps running.
	 */
	public static void exitApp() {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.exitApp();
		}
	}
	
	/**
	 * Null when no SDK is loaded; callers must check before using the Activity.
	 */
	public static Activity getActivity() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getActivity() : null;
	}
	
	/**
	 * Falls back to channel id 1, not 0, when no SDK is loaded.
	 */
	public static int getChannelId() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getChannelId() : 1;
	}
	
	public static Context getContext() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getContext() : null;
	}
	
	/**
	 * The index is passed through unchanged; with no SDK the result is an empty string rather than
	 * null.
	 */
	public static String getDeviceInfo(int index) {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getDeviceInfo(index) : "";
	}
	
	public static String getExtraString() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getExtraString() : "";
	}
	
	/**
	 * Zero when no SDK is loaded, while getExtraString falls back to an empty string.
	 */
	public static int getExtraValue() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getExtraValue() : 0;
	}
	
	/**
	 * Falls back to game id 1, the same default as getChannelId.
	 */
	public static int getGameId() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getGameId() : 1;
	}
	
	public static String getInformation() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getInformation() : "";
	}
	
	public static String getPhoneInfo() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getPhoneInfo() : "";
	}
	
	public static String getPlayerId() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getPlayerId() : "";
	}
	
	public static String getPlayerName() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getPlayerName() : "";
	}

	public static int getRechargeCount() {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getRechargeCount() : 0;
	}
	
	/**
	 * False without an SDK, so every recharge id reads as disabled in that case.
	 */
	public static boolean getRechargeEnabled(int rechargeId, boolean bIsDebugMode) {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getRechargeEnabled(rechargeId, bIsDebugMode) : false;
	}
	
	/**
	 * The callback is only handed to the SDK; with none loaded it is never called, so callers
	 * should not wait on it.
	 */
	public static void getRechargeInfo(int rechargeId, ISDKCallback callback) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.getRechargeInfo(rechargeId, callback);
		}
	}
	
	public static void getRechargeInfo(int rechargeId, boolean isStatic, ISDKCallback callback) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.getRechargeInfo(rechargeId, isStatic, callback);
		}
	}
	
	/**
	 * Returns 0.0f without an SDK, as getRechargeTotalCost does.
	 */
	public static float getRechargeNeedCost(int index) {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getRechargeNeedCost(index) : 0.0f;
	}
	
	public static boolean getRechargeNeedPay(int index, boolean bIsDebugMode) {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getRechargeNeedPay(index, bIsDebugMode) : false;
	}
	
	public static boolean getRechargeNeedShow(int index, boolean bIsDebugMode) {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getRechargeNeedShow(index, bIsDebugMode) : false;
	}
	
	public static float getRechargeTotalCost(int index) {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getRechargeTotalCost(index) : 0.0f;
	}
	
	/**
	 * -1 is the fallback when no SDK is loaded.
	 */
	public static int getRechargeType(int index) {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.getRechargeType(index) : -1;
	}

	public static void hideLoginCenter(Activity activity) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.hideLoginCenter(activity);
		}
	}
	
	public static void hideLoginFloatView(Activity activity) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.hideLoginFloatView(activity);
		}
	}
	
	/**
	 * The two-argument overload below passes no orientation flag on to the SDK.
	 */
	public static void init(Activity activity, boolean bPortrait, ISDKCallback callback) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.init(activity, bPortrait, callback);
		}
	}
	
	public static void init(Activity activity, ISDKCallback callback) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.init(activity, callback);
		}
	}
	
	/**
	 * Independent of getSdk: returns null when SdkExtProvider.init or getExt throws, after
	 * printing the exception.
	 */
	public static ISDKExt initExt(Context context){
		ISDKExt plugin = null;
		try {
			SdkExtProvider.init(context);
			plugin = SdkExtProvider.getExt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plugin;
	}
	
	public static void initFromApplication(Context context) {
		// A load failure is only printed; the getSdk check below decides whether initialization
		// continues.
		try {
			SdkProvider.load();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.initFromApplication(context);
			// The service is started only after the SDK has handled the application context.
			SDKService.startService(context);
		}
	}
	
	public static void openLoginCenter(Activity activity, ISDKCallback callback) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.openLoginCenter(activity, callback);
		}
	}
	
	public static void openLoginFloatView(Activity activity) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.openLoginFloatView(activity);
		}
	}
	
	public static void questionWebview() {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.questionWebview();
		}
	}
	
	/**
	 * Like getRechargeInfo, the callback is dropped unanswered when no SDK is loaded.
	 */
	public static void quickLogin(ISDKCallback callback) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.quickLogin(callback);
		}
	}
	
	public static void restartApp() {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.restartApp();
		}
	}
	
	public static void sendSDKMessage(int wParam, String messageData) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.sendSDKMessage(wParam, messageData);
		}
	}

	/**
	 * Extra form of sendSDKMessage carrying lParam as a second string.
	 */
	public static void sendSDKMessageExtra(int wParam, String lParam, String messageData) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.sendSDKMessageExtra(wParam, lParam, messageData);
		}
	}
	
	public static void setChannelAndGame(int channelId, int gameId) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.setChannelAndGame(channelId, gameId);
		}
	}
	
	public static void setIsAutoRetryPay(boolean enabled) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.setIsAutoRetryPay(enabled);
		}
	}
	
	public static void setPayToastInfo(boolean enabled) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.setPayToastInfo(enabled);
		}
	}
	
	/**
	 * Returns whatever text the SDK reports, or an empty string without one.
	 */
	public static String showMemoryInfo() {
    	ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.showMemoryInfo() : "";
    }
	
	/**
	 * Fullest pay overload; the index-based ones below forward fewer options to matching SDK
	 * overloads.
	 */
	public static void startPay(int payId, String orderId, String extraParams, boolean bIsDebugMode, ISDKCallback callback, boolean bAutoRetry, boolean bSubmitLog) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.startPay(payId, orderId, extraParams, bIsDebugMode, callback, bAutoRetry, bSubmitLog);
		}
	}
	
	public static void startPay(int index, ISDKCallback callback) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.startPay(index, callback);
		}
	}
	
	public static void startPay(int index, ISDKCallback callback, boolean bAutoRetry) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.startPay(index, callback, bAutoRetry);
		}
	}
	
	public static void startPay(int index, ISDKCallback callback, boolean bAutoRetry, boolean bSubmitLog) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.startPay(index, callback, bAutoRetry, bSubmitLog);
		}
	}
	
	public static void statisCommand(int tipId, String data) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.statisCommand(tipId, data);
		}
	}
	
	/**
	 * Reports false when no SDK is loaded.
	 */
	public static boolean versionCheckAuto(Context context) {
		ISDK sdk = SdkProvider.getSdk();
		return sdk != null ? sdk.versionCheckAuto(context) : false;
	}
	
	public static void versionCheckManual(Context context) {
		ISDK sdk = SdkProvider.getSdk();
		if(sdk != null) {
			sdk.versionCheckManual(context);
		}
	}
}
