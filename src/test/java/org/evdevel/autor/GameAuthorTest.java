/*
 * Checks that GameAuthor, given the key "key", reports failure without touching the network. The
 * test installs Gdx.files and a Gdx.net proxy that only records the names of called methods. It
 * then creates a game over a context proxy that returns an InternalMiFileHandleResolver for
 * getFileHandleResolver and null for everything else.
 */
package org.evdevel.autor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.evdevel.gdx.Game;
import org.evdevel.gdx.content.GameContext;
import org.evdevel.gdx.files.InternalMiFileHandleResolver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameAuthorTest {
	@Test
	public void withoutAKeyTheCheckFailsBeforeAnyRequest() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, false);
		final List<Object> requests = new ArrayList<Object>();
		// The conditional returns null whichever way add goes; the lambda exists only to record
		// each method name.
		Gdx.net = (Net) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Net.class },
				(p, m, a) -> requests.add(m.getName()) ? null : null);
		Game.createGame((GameContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { GameContext.class }, (p, m, a) -> m.getName().equals("getFileHandleResolver")
						? new InternalMiFileHandleResolver() : null), null);
		final List<String> heard = new ArrayList<String>();
		new GameAuthor().autor("http://127.0.0.1:9/autor", "mbxxl", "key", new GameAuthor.AuthorCallBack() {
			public void onResult(JSONObject json) {
				heard.add("onResult");
			}

			public void onFailed(Throwable e) {
				heard.add("onFailed");
			}

			public void onCancelled() {
				heard.add("onCancelled");
			}
		});
		// The wait gives any later callback time to arrive: exactly one onFailed and no Net call
		// are expected.
		Thread.sleep(200);
		assertEquals("[onFailed]", heard.toString());
		assertTrue(requests.isEmpty());
	}
}
