/*
 * Checks that PCSession values saved to a temporary file come back through a new instance, while a
 * value set after save does not.
 */
package org.evdevel.data.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.evdevel.data.Session;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PCSessionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedValuesComeBackInANewInstanceOverTheSameFile() throws Exception {
		String path = new File(folder.getRoot(), "session.dat").getPath();
		Session session = PCSession.getInstance(path);
		HashMap<String, Long> bag = new HashMap<String, Long>();
		bag.put("G001", -3L);
		session.set("level", 12);
		session.set("name", "水果");
		session.set("bag", bag);
		session.save();
		session.set("unsaved", true);
		// getInstance keeps a static singleton in the field session; clearing it by reflection
		// makes the next call build a new instance over the same path.
		Field single = PCSession.class.getDeclaredField("session");
		single.setAccessible(true);
		single.set(null, null);

		Session again = PCSession.getInstance(path);
		assertNotSame(session, again);
		assertEquals(12, again.get("level"));
		assertEquals("水果", again.get("name"));
		assertEquals(bag, again.get("bag"));
		assertNull(again.get("unsaved"));
	}
}
