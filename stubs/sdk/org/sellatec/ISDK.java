/*
 * Declares the billing calls that the proxies built in SdkProvider.load and Player.sdk answer. No
 * class here implements them: every call goes to an InvocationHandler, which matches it by method
 * name.
 */
package org.sellatec;

import android.app.Activity;
import android.content.Context;

import org.sellatec.callback.ISDKCallback;

/**
 * Stand-in for the platform billing SDK's interface (the SDK itself can't be had): the members
 * that org.sellatec.SDK calls.
 */
public interface ISDK {
	void addAlarm(int iTipId, int duration, String title, String ticker, boolean bRepeat);
	void exitApp();
	Activity getActivity();
	int getChannelId();
	Context getContext();
	String getDeviceInfo(int index);
	String getExtraString();
	int getExtraValue();
	int getGameId();
	String getInformation();
	String getPhoneInfo();
	String getPlayerId();
	String getPlayerName();
	int getRechargeCount();
	boolean getRechargeEnabled(int rechargeId, boolean bIsDebugMode);
	void getRechargeInfo(int rechargeId, ISDKCallback callback);
	void getRechargeInfo(int rechargeId, boolean isStatic, ISDKCallback callback);
	float getRechargeNeedCost(int index);
	boolean getRechargeNeedPay(int index, boolean bIsDebugMode);
	boolean getRechargeNeedShow(int index, boolean bIsDebugMode);
	float getRechargeTotalCost(int index);
	int getRechargeType(int index);
	void hideLoginCenter(Activity activity);
	void hideLoginFloatView(Activity activity);
	void init(Activity activity, boolean bPortrait, ISDKCallback callback);
	void init(Activity activity, ISDKCallback callback);
	void initFromApplication(Context context);
	void openLoginCenter(Activity activity, ISDKCallback callback);
	void openLoginFloatView(Activity activity);
	void questionWebview();
	void quickLogin(ISDKCallback callback);
	void restartApp();
	void sendSDKMessage(int wParam, String messageData);
	void sendSDKMessageExtra(int wParam, String lParam, String messageData);
	void setChannelAndGame(int channelId, int gameId);
	void setIsAutoRetryPay(boolean enabled);
	void setPayToastInfo(boolean enabled);
	String showMemoryInfo();
	void startPay(int payId, String orderId, String extraParams, boolean bIsDebugMode, ISDKCallback callback, boolean bAutoRetry, boolean bSubmitLog);
	void startPay(int index, ISDKCallback callback);
	void startPay(int index, ISDKCallback callback, boolean bAutoRetry);
	void startPay(int index, ISDKCallback callback, boolean bAutoRetry, boolean bSubmitLog);
	void statisCommand(int tipId, String data);
	boolean versionCheckAuto(Context context);
	void versionCheckManual(Context context);
}
