/*
 * Exercises the resource and apk update flow of VersionTools under Robolectric. load is checked
 * against an APK-like asset zip, update against a local UpdateServer whose answers are set before
 * each call, and doUpdate against a JDK HttpServer serving a three-byte apk. A proxy records
 * ProgressListener calls as strings, so each test can compare the exact callback sequence.
 */
package org.evdevel.game.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import atg.taglib.json.util.JSONObject;

import com.sun.net.httpserver.HttpServer;

import org.evdevel.android.utils.NetHelper;
import org.evdevel.gdx.files.AndroidResFile;
import org.evdevel.io.ResInputStream;
import org.evdevel.io.ResOutputStream;
import org.evdevel.security.MD5Util;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VersionToolsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The key is built the same way MainActivity builds the game key, with game id "mbxxl"; the
	 * same key opens data.bin and is expected in each request.
	 */
	private final String key = MD5Util.MD5("mbxxl:evdevel:" + app.getPackageName());
	private final List<String> heard = new ArrayList<String>();
	private final VersionTools.ProgressListener listener = (VersionTools.ProgressListener) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { VersionTools.ProgressListener.class }, (p, m, a) -> {
				// Proxies pass null args for no-argument methods, so onComplete is recorded bare
				// and onProgress(3, 0) as "onProgress[3, 0]".
				heard.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
				return null;
			});

	private static ResInputStream framed(String text) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		new ResOutputStream(bout, true).write(text.getBytes());
		return new ResInputStream(new ByteArrayInputStream(bout.toByteArray()));
	}

	private String read(String name) throws Exception {
		InputStream in = new AndroidResFile(app, "data.bin", key).read(name);
		byte[] data = new byte[64];
		// A single read of up to 64 bytes covers these short entries; max turns -1 from an empty
		// entry into an empty string.
		return new String(data, 0, Math.max(0, in.read(data)));
	}

	private List<String> update(UpdateServer server) {
		heard.clear();
		// The list is returned right away, so the checks rely on every callback having arrived
		// before update returns.
		VersionTools.update(app, server.url("/update"), listener);
		return heard;
	}

	@Test
	public void loadCopiesThePackedAssetOnlyWhenThereIsOne() throws Exception {
		assertFalse(VersionTools.load(app));
		File copy = new File(FileTools.getGameFileRoot(app), "data.bin");
		assertFalse(copy.exists());
		File apk = new File(app.getCacheDir(), "packed.zip");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/data.bin"));
		zip.write("packed".getBytes());
		zip.close();
		final AssetManager assets = AssetManager.class.newInstance();
		// addAssetPath is invoked reflectively to mount the zip, so its assets/data.bin becomes
		// the data.bin asset the wrapper context exposes.
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		Context packed = new ContextWrapper(app) {
			public AssetManager getAssets() {
				return assets;
			}
		};
		assertTrue(VersionTools.load(packed));
		assertEquals("packed", new String(Files.readAllBytes(copy.toPath())));
		Files.write(copy.toPath(), "kept".getBytes());
		// A second load still returns true but keeps the existing copy, so only an absent file is
		// copied.
		assertTrue(VersionTools.load(packed));
		assertEquals("kept", new String(Files.readAllBytes(copy.toPath())));
	}

	@Test
	public void updateFollowsWhatTheServerAnswersForTheVersionSent() throws Exception {
		AndroidResFile packed = new AndroidResFile(app, "data.bin", key);
		packed.addFile(framed("old"), "res/old.txt");
		packed.addFile(framed("jar1"), "class.jar");
		packed.setVersion(1);
		packed.setAppVersionCode(1);
		// Writing through AndroidResFile places data.bin in the game file root, the same file that
		// load copies to.
		assertTrue(new File(FileTools.getGameFileRoot(app), "data.bin").isFile());
		UpdateServer server = new UpdateServer(0);
		try {
			server.version = 2;
			server.del.add("res/old.txt");
			server.add.put("class.jar", "jar2".getBytes());
			server.add.put("res/new.txt", null); // not served: its download fails
			update(server);
			// A failed download leaves the stored version at 1, so the next run asks for the same
			// update again.
			assertEquals(1, new AndroidResFile(app, "data.bin", key).getVersion());
			server.add.put("res/new.txt", "新".getBytes());
			assertTrue(NetHelper.IsHaveInternet(app));
			// In the expected sequence for the second run, one progress run counts to 3, then
			// another counts to 2 with an update message before each step.
			assertEquals(Arrays.asList("onVersion[v1]", "onMessage[]", "onMessage[资源有新版本，正在准备更新]", "onMessage[正在清除旧资源]",
					"onProgress[3, 0]", "onProgress[3, 1]", "onProgress[3, 2]", "onProgress[3, 3]", "onProgress[2, 0]",
					"onMessage[正在更新资源]", "onProgress[2, 1]", "onMessage[正在更新资源]", "onProgress[2, 2]", "onComplete"),
					update(server));
			// The first request already reports version 1, version code 1 and version name 1.0
			// together with the game id and key.
			JSONObject sent = server.requests.get(0);
			assertEquals("mbxxl " + key + " 1 1 1.0", sent.getString("gameId") + " " + sent.getString("gameKey") + " "
					+ sent.getInt("version") + " " + sent.getInt("versionCode") + " " + sent.getString("versionName"));
			assertEquals(2, new AndroidResFile(app, "data.bin", key).getVersion());
			assertEquals(1, new AndroidResFile(app, "data.bin", key).getAppVersionCode());
			assertEquals("jar2", read("class.jar"));
			assertEquals("新", read("res/new.txt"));
			// No entry name begins with res/old.txt any more, so the deleted file gives null.
			assertEquals(null, new AndroidResFile(app, "data.bin", key).getFileNode("res/old.txt"));

			// The server version now equals the stored one, so this run ends without downloads.
			assertEquals(Arrays.asList("onVersion[v2]", "onMessage[]", "onComplete"), update(server));
			server.apkVersionCode = 2;
			server.apkUrl = server.url("/new.apk");
			server.apkVersionName = "2.0";
			// Once the server offers apk version code 2, the run ends in onUpdateApk with its URL
			// and name and no onComplete.
			assertEquals(Arrays.asList("onVersion[v2]", "onMessage[]", "onMessage[发现新版本]",
					"onUpdateApk[" + server.apkUrl + ", 2.0]"), update(server));

			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			assertFalse(NetHelper.IsHaveInternet(app));
			assertEquals(Arrays.asList("onVersion[v2]", "onComplete"), update(server));
			// Five update calls were made but only four requests arrived: without a network, the
			// last run sent nothing.
			assertEquals(4, server.requests.size());
		} finally {
			server.stop();
		}
	}

	@Test
	public void doUpdateAsksThenDownloadsTheApkAndStartsItsInstaller() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/new.apk", exchange -> {
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write("apk".getBytes());
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try {
			VersionTools.doUpdate(url + "/new.apk", "2.0", activity, new Handler(Looper.getMainLooper()));
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("版本更新", shadowOf(ask).getTitle());
			assertEquals("发现新版本v2.0，是否更新？", shadowOf(ask).getMessage());
			ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent install = null;
			// Idles the main looper every 20 ms for up to 250 rounds, about 5 seconds, until the
			// installer intent is started.
			for (int i = 0; i < 250 && install == null; i++, Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				install = shadowOf(activity).getNextStartedActivity();
			}
			File apk = new File(activity.getExternalCacheDir(), "install.apk");
			assertEquals("apk", new String(Files.readAllBytes(apk.toPath())));
			assertEquals("android.intent.action.VIEW", install.getAction());
			// The installer is opened with a file URI to install.apk in the external cache
			// directory and the apk MIME type.
			assertEquals("file://" + apk, install.getData().toString());
			assertEquals("application/vnd.android.package-archive", install.getType());

			// No context serves /none.apk, so the JDK server answers 404 and the dialog text must
			// turn to the failure message.
			VersionTools.doUpdate(url + "/none.apk", "2.0", activity, new Handler(Looper.getMainLooper()));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
			for (int i = 0; i < 250 && !"更新失败".contentEquals(message.getText()); i++, Thread.sleep(20))
				shadowOf(Looper.getMainLooper()).idle();
			assertEquals("更新失败", message.getText().toString());
		} finally {
			server.stop(0);
		}
	}
}
