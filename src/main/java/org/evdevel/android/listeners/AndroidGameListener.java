/*
 * Base listener that an Android host can forward activity lifecycle calls, key events, intents,
 * messages and game lifecycle events to. Every hook here is empty or returns false or null, so
 * subclasses override only what they need. It also implements the payment interface, but doCharge
 * does nothing here. onExit is the one hook with behaviour: it asks libGDX to exit and then kills
 * the current process.
 */
package org.evdevel.android.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;

import java.util.Map;

import org.evdevel.data.Message;
import org.evdevel.gdx.Game;
import org.evdevel.gdx.content.DataIntent;
import org.evdevel.pay.interfaces.PayInterface;

public class AndroidGameListener implements PayInterface {
	protected final Activity context;

	public AndroidGameListener(Activity context) {
		this.context = context;
	}

	public void onCreate(Bundle savedInstanceState) {
	}


	public void onRestart() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {

	}

	public void onDestroy() {

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void onNewIntent(Intent intent) {
		
	}
	
	public void onCreateGameIntent(DataIntent intent){
		
	}
    

	/**
	 * 发送消息
	 */
	public Object handleMessage(Message msg) {
		// Returns null for every message.
		return null;
	}

	/**
	 * 退出时调用此方法
	 */
	public void onExit(Game game) {
		Gdx.app.exit();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void onGameCreated(Game game) {

	}

	public boolean onGamePause(Game game) {
		return false;
	}

	public void onGameResume(Game game) {

	}
	/**
	 * 支付
	 */

	@Override
	public void doCharge(Map<String, Object> map, PayCallBack callBack) {

	}

}
