/*
 * Runs the same save-and-reopen check over the two Android sessions under Robolectric. Both keep a
 * static singleton in a field named session, so reopen clears that field by reflection to make
 * getInstance read the stored data again through a new object.
 */
package org.evdevel.data.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.evdevel.data.Session;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidSessionsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Drops the process-wide instance and opens a new one over the same store. */
	private static Session reopen(Class<?> type, Callable<Session> open) throws Exception {
		Field single = type.getDeclaredField("session");
		single.setAccessible(true);
		single.set(null, null);
		return open.call();
	}

	/** Saves values and reads them back through a new instance. */
	private static void keepsValues(Class<?> type, Callable<Session> open) throws Exception {
		Session session = open.call();
		HashMap<String, Long> bag = new HashMap<String, Long>();
		bag.put("G001", -3L);
		// The values cover a boxed int, non-ASCII text, a map holding a negative Long and two
		// array types, each compared after the round trip.
		session.set("level", 12);
		session.set("name", "水果");
		session.set("bag", bag);
		session.set("grid", new int[] { 4, -1, 0 });
		session.set("names", new String[] { "苹果", "梨" });
		session.save();
		// This value is set after the last save and never committed, so the new instance must read
		// null.
		session.set("unsaved", true);

		Session again = reopen(type, open);
		assertNotSame(session, again);
		assertEquals(12, again.get("level"));
		assertEquals("水果", again.get("name"));
		assertEquals(bag, again.get("bag"));
		assertArrayEquals(new int[] { 4, -1, 0 }, (int[]) again.get("grid"));
		assertArrayEquals(new String[] { "苹果", "梨" }, (String[]) again.get("names"));
		assertNull(again.get("unsaved"));
	}

	@Test
	public void sdCardSessionKeepsValuesInExternalStorage() throws Exception {
		Callable<Session> open = () -> SDCardSession.getInstance(app, "mbxxl/session.dat");
		keepsValues(SDCardSession.class, open);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "mbxxl/session.dat").length() > 0);
		// The file is on shared storage: a value of a kind a session doesn't keep is not read back.
		open.call().set("file", new File("x"));
		// Both open.call() calls reach the same instance, so this save commits the File value set
		// just above.
		open.call().save();
		assertNull(reopen(SDCardSession.class, open).get("file"));
		// The rejected value leaves the others readable: level still comes back as 12.
		assertEquals(12, open.call().get("level"));
	}

	@Test
	public void sharedPreferenceSessionKeepsValues() throws Exception {
		keepsValues(SharedPreferencesSession.class, () -> SharedPreferencesSession.getInstance(app, "session"));
		// Mode 0 is MODE_PRIVATE; the key shows that the session wrote into the "session"
		// preferences file.
		assertTrue(app.getSharedPreferences("session", 0).contains("bag"));
	}
}
