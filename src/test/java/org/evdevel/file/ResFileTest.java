/*
 * Round-trips ResFile packs in a temporary folder, with and without a password. Each round trip
 * writes entries from ResInputStream data, reopens the path with a new ResFile, and checks
 * contents, listings, the version comment and removal. Separate tests cover a wrong password and
 * an absent file.
 */
package org.evdevel.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import org.evdevel.io.ResInputStream;
import org.evdevel.io.ResOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResFileTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The bytes as they come from the update server: framed by ResOutputStream, inverted. */
	private static ResInputStream served(byte[] data) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// Data is framed by ResOutputStream and read back through ResInputStream, the stream type
		// addFile takes; the output is closed before its bytes are taken.
		ResOutputStream out = new ResOutputStream(bout, true);
		out.write(data);
		out.close();
		return new ResInputStream(new ByteArrayInputStream(bout.toByteArray()));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1)
			bout.write(buf, 0, len);
		in.close();
		return bout.toByteArray();
	}

	private void writeListAndReadBack(String password) throws Exception {
		String path = new File(folder.getRoot(), "data.bin").getPath();
		ResFile file = new ResFile(path, password);
		file.addFile(served("jar".getBytes()), "class.jar");
		file.addFile(served("so-a".getBytes()), "libs/a.so");
		file.addFile(served("so-b".getBytes()), "libs/b.so");
		// setVersion runs first, so setAppVersionCode(7) reads 3 back and writes the comment
		// "3:7".
		file.setVersion(3);
		file.setAppVersionCode(7);

		ResFile again = new ResFile(path, password);
		assertArrayEquals("jar".getBytes(), readAll(again.read("class.jar")));
		List<String> names = new ArrayList<String>();
		// The listing order is not relied on. Names are sorted, and each node's content is checked
		// through its first letter, so a.so is compared against "so-a".
		for (ResFile.FileNode node : again.getFileNode("libs/").getChild()) {
			names.add(node.getName());
			assertArrayEquals(("so-" + node.getName().charAt(0)).getBytes(), readAll(again.read(node.getHeader())));
		}
		Collections.sort(names);
		assertEquals("[a.so, b.so]", names.toString());
		assertEquals(3, again.getVersion());
		assertEquals(7, again.getAppVersionCode());

		again.removeFile("libs/a.so");
		// A fresh ResFile reads the pack after removal: only b.so is left under libs/.
		assertEquals(1, new ResFile(path, password).getFileNode("libs/").getChild().size());
		// No entry name starts with "res/", so getFileNode gives null.
		assertNull(again.getFileNode("res/"));
	}

	@Test
	public void writesListsAndReadsBackWithoutPassword() throws Exception {
		writeListAndReadBack(null);
	}

	@Test
	public void writesListsAndReadsBackWithPassword() throws Exception {
		writeListAndReadBack("key");
	}

	@Test
	public void wrongPasswordReadsNothing() throws Exception {
		String path = new File(folder.getRoot(), "data.bin").getPath();
		new ResFile(path, "key").addFile(served("jar".getBytes()), "class.jar");
		try {
			// The failure may come from read or from reading the stream; either way a ZipException
			// is expected.
			readAll(new ResFile(path, "other").read("class.jar"));
			fail("read with a wrong password");
		} catch (ZipException e) {
		}
	}

	@Test
	public void missingFileHasVersionZeroAndNoEntries() throws Exception {
		ResFile file = new ResFile(new File(folder.getRoot(), "none.bin").getPath(), "key");
		// The comment cannot be read, so readInfo falls back to 0.
		assertEquals(0, file.getVersion());
		try {
			file.read("class.jar");
			fail("read from a missing file");
		} catch (ZipException e) {
		}
	}
}
