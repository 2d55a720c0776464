/*
 * Copies a bundled asset database to a writable file the first time it is needed and returns that
 * file's path for opening. One method targets a folder named after the package on external
 * storage, the other a data_base folder under the app's data directory. An existing file is kept
 * as it is, so a changed asset is never copied over it.
 */
package org.evdevel.sqlite.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SqliteManager {

	public static String getDataBasePath(Context context, String packagename,
			String dbname, String assetsdbname) {
		String dbpath = Environment.getExternalStorageDirectory().getPath()
				+ "/" + packagename + "/";
		// Creates the package folder if absent; mkdir makes only this one level, so the storage
		// root must already exist.
		new File(dbpath).mkdir();
		dbpath = dbpath + dbname;
		File file = new File(dbpath);
		System.out.println(dbpath);
		if (!file.exists()) {
			try {
				FileOutputStream fout = new FileOutputStream(file);
				InputStream fin = context.getAssets().open(assetsdbname);
				byte buff[] = new byte[1024];
				int len = 0;
				// Copies in 1024-byte chunks, writing only the len bytes each read returned.
				while ((len = fin.read(buff)) != -1) {
					fout.write(buff, 0, len);
				}
				fout.close();
				fin.close();
				System.out.println("init success!");
			} catch (Exception e) {
				// Copy errors are printed and the partial copy removed, so the next call copies again;
				// the path is returned anyway.
				e.printStackTrace();
				file.delete();
			}

		}
		return dbpath;
	}

	public static String getDataBasePathFromAppDataDir(Context context,
			String dbname, String assetsdbname) {
		ApplicationInfo info = context.getApplicationInfo();

		String dbpath = info.dataDir + "/data_base/";
		new File(dbpath).mkdir();
		dbpath = dbpath + dbname;
		File file = new File(dbpath);
		System.out.println(dbpath);
		if (!file.exists()) {
			try {
				FileOutputStream fout = new FileOutputStream(file);
				InputStream fin = context.getAssets().open(assetsdbname);
				byte buff[] = new byte[1024];
				int len = 0;
				while ((len = fin.read(buff)) != -1) {
					fout.write(buff, 0, len);
				}
				fout.close();
				fin.close();
				System.out.println("init success!");
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}

		}
		return dbpath;
	}
}
