/*
 * Creates file handles whose type is always Absolute, whether built from a path string or a File.
 */
package com.badlogic.gdx.files;

import com.badlogic.gdx.Files;

import java.io.File;

public class ExternalFileHandle extends FileHandle {

	public ExternalFileHandle(String filename) {
		super(filename, Files.FileType.Absolute);
	}

	public ExternalFileHandle(File file) {
		super(file, Files.FileType.Absolute);
	}

}
