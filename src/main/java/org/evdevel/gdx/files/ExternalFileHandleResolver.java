/*
 * Resolves asset names under the app's external "res" folder, so "a.png" maps to that folder's
 * path followed by "/a.png".
 */
package org.evdevel.gdx.files;

import android.content.Context;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.ExternalFileHandle;
import com.badlogic.gdx.files.FileHandle;

public class ExternalFileHandleResolver implements FileHandleResolver {
	private Context context;

	public ExternalFileHandleResolver(Context context) {
		super();
		this.context = context;
	}

	@Override
	public FileHandle resolve(String fileName) {
		return new ExternalFileHandle(context.getExternalFilesDir("res").getPath() + "/" + fileName);
	}
}
