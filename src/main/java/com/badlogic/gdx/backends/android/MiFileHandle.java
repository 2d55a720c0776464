/*
 * Wraps another FileHandle so it can stand in where an AndroidFileHandle is expected, passing
 * nearly every query and write straight to the wrapped handle. Reading is the exception: the
 * wrapped handle's stream is wrapped in a MiInputStream. Handles derived from this one (child,
 * sibling, parent and the filtered list results) are wrapped again, so reads through them also go
 * through MiInputStream. Equality and hashing follow the wrapped handle.
 */
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import org.evdevel.gdx.files.MiInputStream;

public class MiFileHandle extends AndroidFileHandle {
	/**
	 * Target of every delegated call; it is set once by the constructor and not null-checked, so a
	 * null argument fails on first use.
	 */
	private FileHandle handle;

	/**
	 * Static, so one value serves every instance; it is only passed up to the superclass
	 * constructor.
	 */
	private static AssetManager assetManager;
	public MiFileHandle(FileHandle handle) {
		// The superclass gets a null file and type, so path, name and type come from the wrapped
		// handle through the overrides below rather than from superclass state.
		super(assetManager, (File)null, null);
		this.handle=handle;
	}
	
	@Override
	public String path() {
		return handle.path();
	}

	@Override
	public String name() {
		return handle.name();
	}

	@Override
	public String extension() {
		return handle.extension();
	}

	@Override
	public String nameWithoutExtension() {
		return handle.nameWithoutExtension();
	}

	@Override
	public String pathWithoutExtension() {
		return handle.pathWithoutExtension();
	}

	@Override
	public Files.FileType type() {
		return handle.type();
	}

	@Override
	public File file() {
		return handle.file();
	}

	@Override
	public InputStream read() {
		try {
			// An IOException is thrown on as a GdxRuntimeException, as FileHandle.read does.
			return new MiInputStream(handle.read());
		} catch (IOException e) {
			// The trace is printed before rethrowing, so the failure reaches the log even if a
			// caller catches the runtime exception.
			e.printStackTrace();
			throw new GdxRuntimeException("Error reading file: " + this, e);
		}
	}

	@Override
	public OutputStream write(boolean append) {
		return handle.write(append);
	}

	@Override
	public OutputStream write(boolean append, int bufferSize) {
		return handle.write(append, bufferSize);
	}

	@Override
	public void write(InputStream input, boolean append) {
		handle.write(input, append);
		
	}

	@Override
	public Writer writer(boolean append) {
		return handle.writer(append);
	}

	@Override
	public Writer writer(boolean append, String charset) {
		return handle.writer(append, charset);
	}

	@Override
	public void writeString(String string, boolean append) {
		handle.writeString(string, append);
		
	}

	@Override
	public void writeString(String string, boolean append, String charset) {
		handle.writeString(string, append, charset);
		
	}

	@Override
	public void writeBytes(byte[] bytes, boolean append) {
		handle.writeBytes(bytes, append);
		
	}

	@Override
	public void writeBytes(byte[] bytes, int offset, int length, boolean append) {
		handle.writeBytes(bytes, offset, length, append);
		
	}

	@Override
	public FileHandle[] list() {
		// Unlike the filtered overloads, the entries come back as the wrapped handle's own
		// objects, not wrapped in MiFileHandle.
		return handle.list();
	}

	@Override
	public FileHandle[] list(FileFilter filter) {
		// A null array from the wrapped handle is returned as null; otherwise each entry is
		// wrapped, e.g. three matches give a three-element MiFileHandle array and no matches give
		// an empty one.
		FileHandle[] fs=handle.list(filter);
		if(fs!=null){
			MiFileHandle[] fss=new MiFileHandle[fs.length];
			for(int i=0;i<fs.length;i++)		
				fss[i]=new MiFileHandle(fs[i]);
			return fss;
		}
		return null;
	}

	@Override
	public FileHandle[] list(FilenameFilter filter) {
		// Same wrapping as the FileFilter overload, with the filtering itself done by the wrapped
		// handle.
		FileHandle[] fs=handle.list(filter);
		if(fs!=null){
			MiFileHandle[] fss=new MiFileHandle[fs.length];
			for(int i=0;i<fs.length;i++)		
				fss[i]=new MiFileHandle(fs[i]);
			return fss;
		}
		return null;
	}

	@Override
	public FileHandle[] list(String suffix) {
		// Suffix matching is left to the wrapped handle; only the wrapping happens here.
		FileHandle[] fs=handle.list(suffix);
		if(fs!=null){
			MiFileHandle[] fss=new MiFileHandle[fs.length];
			for(int i=0;i<fs.length;i++)		
				fss[i]=new MiFileHandle(fs[i]);
			return fss;
		}
		return null;
	}

	@Override
	public boolean isDirectory() {
		return handle.isDirectory();
	}

	@Override
	public FileHandle child(String name) {
		// Wrapped so that reading the child also goes through MiInputStream.
		return new MiFileHandle(handle.child(name));
	}

	@Override
	public FileHandle sibling(String name) {
		return new MiFileHandle(handle.sibling(name));
	}

	@Override
	public FileHandle parent() {
		// The wrapped handle's parent is wrapped the same way as child and sibling.
		return new MiFileHandle(handle.parent());
	}

	@Override
	public void mkdirs() {
		handle.mkdirs();
	}

	@Override
	public boolean exists() {
		return handle.exists();
	}

	@Override
	public boolean delete() {
		return handle.delete();
	}

	@Override
	public boolean deleteDirectory() {
		return handle.deleteDirectory();
	}

	@Override
	public void emptyDirectory() {
		handle.emptyDirectory();
		
	}

	@Override
	public void emptyDirectory(boolean preserveTree) {
		handle.emptyDirectory(preserveTree);
		
	}

	@Override
	public void copyTo(FileHandle dest) {
		// Runs on the wrapped handle, so the copy does not pass through this class's read.
		handle.copyTo(dest);
		
	}

	@Override
	public void moveTo(FileHandle dest) {
		// Like copyTo, the move is done entirely by the wrapped handle.
		handle.moveTo(dest);
		
	}

	@Override
	public long length() {
		return handle.length();
	}

	@Override
	public long lastModified() {
		return handle.lastModified();
	}

	@Override
	public boolean equals(Object obj) {
		// Another wrapper is compared by the handle it wraps.
		return handle.equals(obj instanceof MiFileHandle ? ((MiFileHandle) obj).handle : obj);
	}

	@Override
	public int hashCode() {
		// Hashes the same object that equals compares, so two wrappers of equal handles hash
		// alike.
		return handle.hashCode();
	}

	@Override
	public String toString() {
		return handle.toString();
	}
	

}
