/*
 * Opens a ResFile stored under the game's file root, built by FileTools from the Android context,
 * as root/name, with an optional password.
 */
package org.evdevel.gdx.files;

import android.content.Context;

import net.lingala.zip4j.exception.ZipException;

import org.evdevel.file.ResFile;
import org.evdevel.game.android.utils.FileTools;

public class AndroidResFile extends ResFile {

	public AndroidResFile(Context context, String name) throws ZipException {
		super(FileTools.getGameFileRoot(context) + "/" + name);
	}

	public AndroidResFile(Context context, String name, String password) throws ZipException {
		super(FileTools.getGameFileRoot(context) + "/" + name, password);
	}

}
