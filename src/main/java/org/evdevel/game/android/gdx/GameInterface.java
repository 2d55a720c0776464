/*
 * Builds a GameManager from a class name through a loader that is added to ClassFactory.
 * initNative gets that loader from a native library. init extracts class.jar and native .so files
 * from the keyed data.bin archive into the app's data directory and wraps them in a
 * DexClassLoader. Both methods instantiate the class through its no-argument constructor and
 * return null when this fails.
 */
package org.evdevel.game.android.gdx;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.evdevel.android.Config;
import org.evdevel.file.ResFile;
import org.evdevel.gdx.GameManager;
import org.evdevel.gdx.files.AndroidResFile;
import org.evdevel.sys.ClassFactory;

public class GameInterface {

	/**
	 * When initGame returns a non-null loader, it is registered and used to instantiate gameClass;
	 * a null loader or any exception gives null.
	 */
	public static GameManager initNative(Context context, String gameClass) {
		System.loadLibrary("hogensegame");
		ClassLoader loader;
		if ((loader = (ClassLoader) initGame(context)) != null) {
			ClassFactory.addClassLoader(loader);
			try {
				Class<?> clss = loader.loadClass(gameClass);
				return (GameManager) clss.newInstance();
			} catch (Exception e) {

			}
		} 
		return null;
	}

	/**
	 * Implemented in the library loaded just before it is called; the result is cast to
	 * ClassLoader.
	 */
	private native static Object initGame(Context context);

	public static GameManager init(Context context, String gameClass,
			String gameKey) {
		try {
			AndroidResFile resFile = new AndroidResFile(context, "data.bin",
					gameKey);
			// The run directory holds class.jar and receives the optimized dex output; its libs
			// subdirectory is passed as the native library path.
			String path = context.getApplicationInfo().dataDir + "/run/";
			String libpath = context.getApplicationInfo().dataDir + "/run/libs/";

			File file = new File(path + "class.jar");
			file.getParentFile().mkdirs();
			new File(libpath).mkdirs();

			InputStream in = resFile.read("class.jar");
			writeTo(file, in);

			// Only direct children of "libs/" whose names end in ".so" are copied; other entries
			// are ignored.
			ResFile.FileNode libsnode = resFile.getFileNode("libs/");
			if (libsnode != null) {
				for (ResFile.FileNode node : libsnode.getChild()) {
					if (node.getName().endsWith(".so")) {
						writeTo(new File(libpath + node.getName()),
								resFile.read(node.getHeader()));
					}
				}
			}
			// The app's own class loader is the parent, so classes it already has resolve through
			// it.
			ClassLoader classLoader = new DexClassLoader(file.getPath(), path,
					libpath, context.getClassLoader());
			ClassFactory.addClassLoader(classLoader);

		} catch (Exception e) {
			if (Config.debug)
				e.printStackTrace();
		}

		// This lookup also runs when extraction failed, relying on whatever loaders ClassFactory
		// already holds.
		try {
			Class<?> clss = ClassFactory.loadClass(gameClass);
			return (GameManager) clss.newInstance();
		} catch (Exception e) {
			if (Config.debug)
				e.printStackTrace();
		}

		return null;
	}

	/**
	 * Copies in 10 KB chunks and closes both streams whether or not the copy succeeded; errors are
	 * printed only in debug builds.
	 */
	private static void writeTo(File file, InputStream in) {
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(file);
			byte[] data = new byte[10240];
			int len;
			while ((len = in.read(data)) != -1) {
				fout.write(data, 0, len);
			}
		} catch (Exception e) {
			if (Config.debug)
				e.printStackTrace();
		}
		if (fout != null) {
			try {
				fout.close();
			} catch (IOException e1) {
			}
		}
		try {
			in.close();
		} catch (IOException e1) {
		}
	}
}
