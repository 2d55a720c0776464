/*
 * Keeps the local data.bin resource archive current and handles APK upgrades. load copies the
 * bundled asset into the game directory once. update opens the archive, reports through
 * ProgressListener, posts game and app versions to a server, then either signals an APK update or
 * deletes and downloads archive entries. doUpdate asks the user, and download fetches the APK on a
 * background thread before starting the installer through the given Handler.
 */
package org.evdevel.game.android.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.lingala.zip4j.exception.ZipException;

import org.evdevel.android.utils.NetHelper;
import org.evdevel.android.utils.Tools;
import org.evdevel.gdx.files.AndroidResFile;
import org.evdevel.io.ResInputStream;
import org.evdevel.net.HttpRequest;
import org.evdevel.security.MD5Util;

public class VersionTools {
	/**
	 * Callbacks from update, made on the thread that calls it; onProgress receives the total count
	 * and the count done so far.
	 */
	public interface ProgressListener {
		public void onVersion(String version);

		public void onComplete();

		public void onFail();

		public void onProgress(long all, long layer);

		public void onMessage(String message);

		public void onUpdateApk(String url, String version);
	}

	/**
	 * Copies the asset only when no regular file exists at the target, so an archive already
	 * updated in place is kept; any IOException makes it return false.
	 */
	public static boolean load(Context context) {
		try {
			InputStream fin = context.getAssets().open("data.bin");
			String path = FileTools.getGameFileRoot(context) + "/" + "data.bin";
			File file = new File(path);
			if (!file.exists() || !file.isFile()) {
				FileOutputStream fou = new FileOutputStream(file);
				byte[] data = new byte[10240];
				int len;
				while ((len = fin.read(data)) != -1) {
					fou.write(data, 0, len);
				}
				fou.close();
			}
			fin.close();
			return true;
		} catch (IOException e) {

		}
		return false;
	}

	public static void update(Context context, String remoteUrl,
			ProgressListener listener) {
		Bundle metaData = Tools.getAppMetaData(context);
		String gameid = metaData.getString("org.evdevel.android.ANDROID_GAMEID");
		// The archive key is the MD5 of the game id, ":evdevel:" and the package name; if the
		// archive cannot be opened, update returns without calling any listener method.
		String gameKey = MD5Util.MD5(gameid + ":evdevel:"
				+ context.getPackageName());
		AndroidResFile resFile;
		try {
			resFile = new AndroidResFile(context, "data.bin", gameKey);
		} catch (ZipException e) {
			return;
		}

		if (listener != null)
			listener.onVersion("v" + resFile.getVersion());

		// Without a network connection, only onComplete is called.
		if (NetHelper.IsHaveInternet(context)) {
			try {
				if (listener != null)
					listener.onMessage("");

				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(
						context.getPackageName(), 0);
				// When the installed versionCode differs from the one stored in the archive, the
				// bundled asset overwrites the local archive and it is reopened, so resources
				// shipped with the new APK replace older downloaded ones.
				if (info.versionCode != resFile.getAppVersionCode()) {// 版本升级了
					// 防止应用层升级了，资源文件没有升级
					try {
						InputStream fin = context.getAssets().open("data.bin");
						String path = FileTools.getGameFileRoot(context) + "/"
								+ "data.bin";
						File file = new File(path);
						FileOutputStream fou = new FileOutputStream(file);
						byte[] data = new byte[10240];
						int len;
						while ((len = fin.read(data)) != -1) {
							fou.write(data, 0, len);
						}
						fou.close();
						fin.close();
					} catch (IOException e) {

					}
					resFile = new AndroidResFile(context, "data.bin", gameKey);
				}

				JSONObject json = new JSONObject();
				json.put("gameId", gameid);
				json.put("gameKey", gameKey);
				json.put("version", resFile.getVersion());
				json.put("versionCode", info.versionCode);
				json.put("versionName", info.versionName);
				HttpRequest request = new HttpRequest();
				String rs = request.post(remoteUrl, json.toString().getBytes());
				JSONObject rjson = new JSONObject(rs.trim());
				// Only an error value of 1 leads to an update; any other value just ends with
				// onComplete.
				if (rjson.getInt("error") == 1) {
					// The APK path returns without calling onComplete or touching the archive.
					if (rjson.getBoolean("updateapk")) {
						if (listener != null) {
							listener.onMessage("发现新版本");
							listener.onUpdateApk(rjson.getString("apkurl"),
									rjson.getString("versionName"));
						}
						return;
					} else {
						if (listener != null)
							listener.onMessage("资源有新版本，正在准备更新");

						// Both lists hold Base64-encoded file names.
						JSONArray del = rjson.getJSONArray("del");
						JSONArray add = rjson.getJSONArray("add");

						// The first phase counts both lists: with 2 deletions and 3 additions,
						// progress reports 1 and 2 of 5, then 3, 4 and 5 of 5.
						int all = del.length() + add.length();

						if (del.length() > 0) {
							if (listener != null)
								listener.onMessage("正在清除旧资源");
							if (listener != null)
								listener.onProgress(all, 0);
							for (int i = 0; i < del.length(); i++) {
								String fname = new String(Base64.decode(
										del.getString(i), Base64.DEFAULT));
								try {
									resFile.removeFile(fname);
								} catch (Exception e) {
								}
								if (listener != null)
									listener.onProgress(all, i + 1);
							}
						}
						// Removes any existing copy of each file about to be added; removal
						// failures are ignored.
						for (int i = 0; i < add.length(); i++) {
							String fname = new String(Base64.decode(
									add.getString(i), Base64.DEFAULT));
							try {
								resFile.removeFile(fname);
							} catch (Exception e) {
							}
							if (listener != null)
								listener.onProgress(all, del.length() + i + 1);
						}
						boolean fetched = true;
						// The download phase restarts progress with the number of additions as its
						// total.
						if (add.length() > 0) {
							String fileurl = rjson.getString("url");
							if (listener != null)
								listener.onProgress(add.length(), 0);
							for (int i = 0; i < add.length(); i++) {
								if (listener != null)
									listener.onMessage("正在更新资源");
								String fname = new String(Base64.decode(
										add.getString(i), Base64.DEFAULT));
								URLConnection uc;
								try {
									// Each download URL is the server's base url with the decoded
									// file name appended.
									uc = new URL(fileurl + fname)
											.openConnection();
									uc.setDoInput(true);
									uc.setDoOutput(false);
									InputStream in = uc.getInputStream();
									resFile.addFile(new ResInputStream(in),
											fname);
									in.close();
								} catch (Exception e) {
									fetched = false;
								}
								if (listener != null)
									listener.onProgress(add.length(), i + 1);
							}
						}
						// onComplete fires before the new version values are stored.
						if (listener != null)
							listener.onComplete();
						// A file that failed to download keeps the old version, so the next update asks for it again.
						if (fetched) {
							resFile.setVersion(rjson.getInt("versionValue"));
							resFile.setAppVersionCode(info.versionCode);
						}
					}
				} else {
					if (listener != null)
						listener.onComplete();
				}
			} catch (Exception e) {
				if (listener != null)
					listener.onComplete();
			}
		} else {
			if (listener != null)
				listener.onComplete();
		}
	}

	/**
	 * Shows a yes/no dialog; only the positive button starts download, and the negative one does
	 * nothing.
	 */
	public static void doUpdate(final String url, final String versionName,
			final Context context, final Handler handler) {
		new AlertDialog.Builder(context)
				.setTitle("版本更新")
				.setMessage("发现新版本v" + versionName + "，是否更新？")
				.setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						download(url, context, handler);
					}
				}).show();
	}

	private static void download(final String url, final Context context,
			final Handler handler) {
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("正在下载");
		dialog.setCancelable(false);
		dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
		dialog.show();
		new Thread() {
			public void run() {
				try {
					URL murl = new URL(url);
					URLConnection uc = murl.openConnection();
					uc.setDoInput(true);
					uc.setDoOutput(false);
					InputStream in = uc.getInputStream();
					// The reported content length becomes the progress maximum, and each chunk
					// written advances the bar by its byte count.
					dialog.setMax(uc.getContentLength());
					// The APK always goes to the same path in the external cache directory,
					// overwriting any earlier download.
					final File file = new File(context.getExternalCacheDir()
							.getPath() + "/install.apk");
					byte[] data = new byte[10240];
					int len;
					FileOutputStream fout = new FileOutputStream(file);
					while ((len = in.read(data)) != -1) {
						fout.write(data, 0, len);
						dialog.incrementProgressBy(len);
					}
					fout.flush();
					fout.close();
					in.close();
					handler.post(new Runnable() {

						@Override
						public void run() {
							Intent i = new Intent("android.intent.action.VIEW");
							i.setDataAndType(
									Uri.parse("file://" + file.toString()),
									"application/vnd.android.package-archive");
							context.startActivity(i);
							dialog.dismiss();
						}
					});
					return;
				} catch (Exception e) {
				}
				// Reached only when the download threw; the dialog then shows a failure message
				// instead of being dismissed.
				handler.post(new Runnable() {

					@Override
					public void run() {
						dialog.setMessage("更新失败");
					}
				});

			};
		}.start();
	}
}
