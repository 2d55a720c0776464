/*
 * Checks how broadcasts sent through the game reach the receivers that the current probe scene
 * registered. Scene A registers one receiver with no filter and one that takes only action x. B,
 * pushed on top of A, also registers a receiver that removes itself and sends z. The expected log
 * shows delivery after the sending step, in send order, filtered per receiver, and only to the
 * scene that is current.
 */
package org.evdevel.gdx;

import static org.evdevel.gdx.Run.game;
import static org.evdevel.gdx.Run.log;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;

import org.evdevel.gdx.content.BroadcastIntent;
import org.evdevel.gdx.content.BroadcastIntentFilter;
import org.evdevel.gdx.content.BroadcastReceiver;
import org.evdevel.gdx.content.SceneIntent;
import org.evdevel.mbxxl.scenes.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
	public static class A extends Run.Probe {
		protected void onStarted() {
			receiver("all", null);
			receiver("x only", "x");
		}

		/**
		 * Each receiver logs under its scene's name; with a null action no filter is set, and the
		 * expected log shows it getting x, y and z.
		 */
		void receiver(final String name, String action) {
			BroadcastReceiver receiver = new BroadcastReceiver() {
				public void onReceive(BroadcastIntent intent) {
					log.add(name() + " " + name + " got " + intent.getAction());
				}
			};
			if (action != null) {
				BroadcastIntentFilter filter = new BroadcastIntentFilter();
				filter.addAction(action);
				receiver.setFilter(filter);
			}
			registerReceiver(receiver);
		}
	}

	/** Also a receiver that unregisters itself and sends z when it gets a broadcast. */
	public static class B extends A {
		/**
		 * Registered before super's two receivers; on x it unregisters itself and sends z, which
		 * the all receiver then gets and the x only receiver filters out.
		 */
		protected void onStarted() {
			registerReceiver(new BroadcastReceiver() {
				public void onReceive(BroadcastIntent intent) {
					unregisterReceiver(this);
					game().sendBroadcast(new BroadcastIntent("z"));
				}
			});
			super.onStarted();
		}
	}

	@Test
	public void broadcastsReachTheCurrentScenesReceiversByTheirFilterNextFrame() {
		Run.when(MenuScene.class, () -> game().pushScene(new SceneIntent(A.class)));
		Run.when(A.class, () -> {
			// Both sends come before "sent" is logged, yet the receivers' lines follow it, so
			// delivery happens on a later frame.
			game().sendBroadcast(new BroadcastIntent("x"));
			game().sendBroadcast(new BroadcastIntent("y"));
			log.add("sent");
		});
		Run.when(A.class, () -> game().pushScene(new SceneIntent(B.class)));
		Run.when(B.class, () -> game().sendBroadcast(new BroadcastIntent("x")));
		// An idle frame first, so B's x and the z it triggers are delivered before the exit.
		Run.frames(() -> {}, () -> Gdx.app.exit());
		Run.start();

		assertEquals("[A create, A resume, sent, A all got x, A x only got x, A all got y, A pause,"
				+ " B create, B resume, B all got x, B x only got x, B all got z, B pause, B destroy, A destroy]", log.toString());
	}
}
