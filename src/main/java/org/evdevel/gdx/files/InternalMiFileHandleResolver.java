/*
 * Wraps each internal asset handle from Gdx.files.internal in a MiFileHandle, so loaders using
 * this resolver get MiFileHandle instances.
 */
package org.evdevel.gdx.files;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.android.MiFileHandle;
import com.badlogic.gdx.files.FileHandle;

/**
 * 解析asset目录下文件为mi文件
 *
 *
 */

public class InternalMiFileHandleResolver implements FileHandleResolver {

	@Override
	public FileHandle resolve(String fileName) {
		return new MiFileHandle(Gdx.files.internal(fileName));
	}

}
