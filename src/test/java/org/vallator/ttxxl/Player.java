package org.vallator.ttxxl;

import atg.taglib.json.util.JSONArray;

import app.message.SdkProvider;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.evdevel.gdx.Game;
import org.sellatec.ISDK;
import org.sellatec.callback.ISDKCallback;

/**
 * What the job tests do and read as the player: steps, the bag as stored, labels, and a test-only
 * SDK put into the billing stand-in's loader.
 */
class Player {
	/** The SDK calls seen since {@link #sdk} put the test SDK in, as "name[args]". */
	static final List<String> sdkCalls = new ArrayList<String>();
	private static ISDK standIn;

	static void run(final Runnable action) {
		Board.step(() -> {
			action.run();
			return true;
		});
	}

	/** Runs the check after some frames (a charge answers on the next frame). */
	static void after(final int frames, final Runnable check) {
		final int[] n = { 0 };
		Board.step(() -> {
			if (++n[0] < frames)
				return false;
			check.run();
			return true;
		});
	}

	/** The stored rows of one table, e.g. bag: "G001=3 G002=0 G003=2". */
	static String rows(String sql) {
		JSONArray rows = Game.getGame().getContext().getDatabase().select(sql);
		StringBuilder text = new StringBuilder();
		try {
			for (int i = 0; i < rows.length(); i++)
				text.append(i == 0 ? "" : " ").append(rows.getJSONObject(i).getString("a")).append('=')
						.append(rows.getJSONObject(i).getString("b"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return text.toString();
	}

	static String bag() {
		return rows("select goodsid a,count b from bag order by goodsid");
	}

	static Label label(String text) {
		for (Actor actor : Screen.actors())
			if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(text))
				return (Label) actor;
		return null;
	}

	/** The engine group drawn with the region as its background, e.g. the menu's gift icon. */
	static Actor group(String region) {
		for (Actor actor : Screen.actors())
			if (actor instanceof org.evdevel.gdx.ui.Group
					&& region.equals(Screen.region(new Image(((org.evdevel.gdx.ui.Group) actor).getBackground()))))
				return actor;
		return null;
	}

	/** The count on a prop's icon in the game's prop bar: "闪电 2 魔棒 1 刷新 0". */
	static String propLabels() {
		StringBuilder text = new StringBuilder();
		for (String[] prop : new String[][] { { "shandian", "闪电" }, { "mobang", "魔棒" }, { "shuaxin", "刷新" } })
			for (Actor tag : Screen.image(prop[0]).getParent().getChildren())
				if (tag instanceof Group && ((Group) tag).getChildren().size > 0
						&& ((Group) tag).getChild(0) instanceof Label)
					text.append(text.length() == 0 ? "" : " ").append(prop[1]).append(' ')
							.append(((Label) ((Group) tag).getChild(0)).getText());
		return text.toString();
	}

	static Object field(Object owner, Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The scene the game shows now. */
	static Object scene() {
		return field(Game.getGame(), Game.class, "current");
	}

	/** Calls one of the current scene's own methods, as the game does. */
	static void call(String method, Object... args) {
		try {
			for (Method m : scene().getClass().getDeclaredMethods())
				if (m.getName().equals(method)) {
					m.setAccessible(true);
					m.invoke(scene(), args);
					return;
				}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("no " + method);
	}

	/**
	 * Puts a test SDK in front of the billing stand-in (by reflection, tests only): it records
	 * every call and hands it to the stand-in, except that when paid it answers purchases paid.
	 */
	static void sdk(final boolean paid) {
		if (standIn == null)
			standIn = SdkProvider.getSdk();
		Object sdk = Proxy.newProxyInstance(ISDK.class.getClassLoader(), new Class<?>[] { ISDK.class },
				(proxy, method, args) -> {
					List<Object> shown = new ArrayList<Object>();
					for (Object arg : args == null ? new Object[0] : args)
						if (arg instanceof ISDKCallback) {
							if (paid && method.getName().equals("startPay"))
								((ISDKCallback) arg).onSuccess("paid");
						} else
							shown.add(arg);
					sdkCalls.add(method.getName() + shown);
					return paid && method.getName().equals("startPay") ? null : method.invoke(standIn, args);
				});
		try {
			Field field = SdkProvider.class.getDeclaredField("sdk");
			field.setAccessible(true);
			field.set(null, sdk);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
