/*
 * Shows short messages or actors as popups on the top stage, wrapped in a group with the skin's
 * default ToastStyle background, and animates them away after a set time. Both show methods share
 * one lock and a next-allowed time. A burst of calls is therefore queued with gaps, using the
 * game's delayed runnable when no slot is free yet.
 */
package org.evdevel.gdx.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.res.SystemSkin;

/**
 * Toast
 * 
 *
 */
public class Toast {
	
	public static class ToastStyle {
		
		/**
		 * Names the skin label style that text toasts use.
		 */
		public String lableSyleName;
		public Drawable background;
		
		public ToastStyle () {}
		
		public ToastStyle (String labelStyleName ,Drawable background) {
			this.lableSyleName = labelStyleName;
			this.background = background;
		}
		
		public ToastStyle(ToastStyle style) {
			this.lableSyleName = style.lableSyleName;
			this.background = style.background;
		}
	}
	
	/**
	 * Guards nexttime for both string and actor toasts, so the two kinds queue against each other.
	 */
	private static final Object lock = new Object();
	/**
	 * 下次允许弹出toast的时间(包括toast之间的时间间隔)
	 */
	private static long nexttime = 0L;
	
	public static void show(String msg,float duration) {
		show(msg,0.5f,duration);
	}
	
	public static void show(Actor actor,float duration) {
		show(actor,0.5f,duration);
	}
	
	public static void show(final String msg, final float delay, final float duration) {
	synchronized(lock){
		long now = System.currentTimeMillis();
		if(now>=nexttime){
			nexttime = now+400;
			doShow( msg, delay, duration);
		} else {
			// Each queued toast lands 400 ms after the previously reserved time. A first call at 0
			// sets nexttime to 400; a second call at 100 gets next = 800 and a delay of
			// (800-100)/1000 = 0.7 s.
			long next = nexttime+400;
			Game.getGame().postRunnable(new Runnable() {
				public void run() {
					doShow(msg, delay, duration);
				}
			}, (next-now)/1000f);
			nexttime = next;
		}
	}
}
	public static void show(final Actor actor, final float delay, final float duration) {
	synchronized(lock){	
		long now = System.currentTimeMillis();
		if(now>=nexttime){
			// Actor toasts reserve a 300 ms gap instead of 400.
			nexttime = now+300;
			doShow( actor, delay, duration);
		} else {
			long next = nexttime+300;
			Game.getGame().postRunnable(new Runnable() {
				public void run() {
					doShow(actor, delay, duration);
				}
			}, (next-now)/1000f);
			nexttime = next;
		}
	}
	}
	
	private static void doShow(Actor actor, float delay, float duration) {
		Stage stage = Game.getGame().getTopStage();
		ToastStyle style = SystemSkin.getSkin().get("default", ToastStyle.class);
		HorizontalGroup horizontalGroup = new HorizontalGroup(style.background);
		horizontalGroup.addActor(actor);
		// Makes the group at least 20 px wider and taller than the actor.
		float w = Math.max(horizontalGroup.getWidth(), actor.getWidth()+20); 
		float h = Math.max(horizontalGroup.getHeight(), actor.getHeight()+20);
		horizontalGroup.setSize(w, h);
		horizontalGroup.setPosition((stage.getWidth()-horizontalGroup.getWidth())/2, stage.getHeight()*0.4f);
		// The toast starts centred at 40% of the stage height, waits delay seconds and rises to the
		// top over 1.5 s. It then stays there duration seconds, fades over 0.3 s and is removed.
		horizontalGroup.addAction(Actions.sequence(Actions.delay(delay),Actions.moveTo(horizontalGroup.getX(), stage.getHeight()-actor.getHeight()-20, 1.5f),Actions.delay(duration),Actions.alpha(0f, 0.3f),Actions.removeActor()));
		horizontalGroup.setZIndex(9999);
		stage.addActor(horizontalGroup);
		
		
	}

	private static void doShow(String msg, float delay, float duration) {
		ToastStyle style = SystemSkin.getSkin().get("default", ToastStyle.class);
		com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(msg,SystemSkin.getSkin(),style.lableSyleName);
		
		doShow(label, delay, duration);
	}

}
