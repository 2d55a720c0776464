/*
 * Reads files through both resolvers against a Robolectric application: encoded assets through
 * InternalMiFileHandleResolver, and a file written under the app's external res directory through
 * ExternalFileHandleResolver. Gdx.files is set by hand because no libGDX application is running.
 */
package org.evdevel.gdx.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResolversTest {
	@Test
	public void encodedAssetsAndExternalResFilesReadAsPlainText() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Gdx.files = new DefaultAndroidFiles(app.getAssets(), app, false);
		InternalMiFileHandleResolver mi = new InternalMiFileHandleResolver();
		// Read raw, the asset is not plain text; through the resolver it decodes to the atlas
		// text.
		assertFalse(Gdx.files.internal("home.atlas").readString().contains("home.png"));
		assertTrue(mi.resolve("home.atlas").readString("UTF-8").startsWith("\nhome.png\n"));
		// child() on a resolved handle keeps decoding, here for the system skin's JSON.
		assertTrue(mi.resolve("sys-resource").child("skin/default.json").readString("UTF-8").contains("default-font"));

		File res = app.getExternalFilesDir("res");
		new File(res, "lev").mkdirs();
		Files.write(new File(res, "lev/lev2.txt").toPath(), "1000\n2000\n".getBytes());
		// The resolver maps the relative path under the external res directory.
		assertEquals("1000\n2000\n", new ExternalFileHandleResolver(app).resolve("lev/lev2.txt").readString());
	}
}
