/*
 * Compiles a serializable class at run time into a temporary folder, loads it through its own
 * URLClassLoader and serializes an instance. It then checks that ClassLoaderObjectInputStream can
 * read the instance back only after that loader is added to ClassFactory.
 */
package org.evdevel.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.evdevel.sys.ClassFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassLoaderObjectInputStreamTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void objectsOfAClassFromAnAddedLoaderReadBackOnceItIsAdded() throws Exception {
		File source = new File(folder.newFolder("pack"), "Saved.java");
		Files.write(source.toPath(), "package pack; public class Saved implements java.io.Serializable { public int n = 7; }".getBytes());
		// The system compiler returns 0 on success and writes Saved.class beside its source under
		// pack, where the loader rooted at the temporary folder finds it.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));
		ClassLoader loader = new URLClassLoader(new URL[] { folder.getRoot().toURI().toURL() });
		Object saved = loader.loadClass("pack.Saved").newInstance();
		// Changing n from its default of 7 shows that the read-back value comes from the stream.
		saved.getClass().getField("n").set(saved, 42);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		new ObjectOutputStream(bout).writeObject(saved);

		try {
			// Before the loader is added, no loader known to ClassFactory has pack.Saved, so
			// reading throws ClassNotFoundException.
			new ClassLoaderObjectInputStream(new ByteArrayInputStream(bout.toByteArray())).readObject();
			fail("read a class no loader of ClassFactory knows");
		} catch (ClassNotFoundException e) {
		}
		assertTrue(ClassFactory.addClassLoader(loader));
		// Adding the same loader a second time returns false.
		assertFalse(ClassFactory.addClassLoader(loader));
		Object read = new ClassLoaderObjectInputStream(new ByteArrayInputStream(bout.toByteArray())).readObject();
		// It is the same Class object, not an equal class from another loader.
		assertSame(saved.getClass(), read.getClass());
		assertEquals(42, read.getClass().getField("n").get(read));
		assertSame(String.class, ClassFactory.loadClass("java.lang.String"));
	}
}
