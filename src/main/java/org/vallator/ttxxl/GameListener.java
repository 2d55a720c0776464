/*
 * Bridges the game to the SDK class. Payments start through SDK.startPay, with both results posted
 * back to the libGDX thread. One exit message quits the game, and every other message is forwarded
 * to the SDK as text.
 */
package org.vallator.ttxxl;

import android.app.Activity;

import com.badlogic.gdx.Gdx;

import java.util.Map;

import org.evdevel.android.listeners.AndroidGameListener;
import org.evdevel.data.Message;
import org.evdevel.gdx.Game;
import org.evdevel.mbxxl.data.Event;
import org.sellatec.SDK;
import org.sellatec.callback.ISDKCallback;

/**
 * 游戏与平台SDK之间的桥：支付走SDK，退出指令退出游戏，其余消息交给SDK
 */
public class GameListener extends AndroidGameListener {
	/** 退出按钮发出的消息 */
	private static final int MESSAGE_EXIT = 5;

	public GameListener(Activity context) {
		super(context);
	}

	@Override
	public Object handleMessage(Message msg) {
		// Exit needs both what 5 and data equal to the menu event; what 5 with any other data is
		// forwarded like the rest.
		if (msg.what == MESSAGE_EXIT && Event.EVENT_MENU.equals(msg.data))
			onExit(Game.getGame());
		else
			SDK.sendSDKMessage(msg.what, msg.data == null ? null : msg.data.toString());
		return null;
	}

	/**
	 * 以付费代码为计费点发起支付，结果回到游戏线程再通知callBack
	 */
	@Override
	public void doCharge(final Map<String, Object> map, final PayCallBack callBack) {
		// paycode must be a String of decimal digits; otherwise the cast or parseInt throws before
		// the SDK is called.
		SDK.startPay(Integer.parseInt((String) map.get("paycode")), new ISDKCallback() {
			public void onSuccess(String data) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						callBack.onSuccess(map);
					}
				});
			}

			public void onFailed(String data) {
				Gdx.app.postRunnable(new Runnable() {
					public void run() {
						callBack.onFail(map);
					}
				});
			}
		});
	}
}
