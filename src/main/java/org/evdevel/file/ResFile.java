/*
 * Wraps a zip4j archive as a resource pack whose entries are read, added and removed by name,
 * encrypted with AES-256 when a password is given. The zip comment stores two numbers as
 * "version:appVersionCode"; the getters parse it, and each setter rewrites it in full after
 * reading the other number back. getFileNode scans all entry names once to build a one-level tree
 * whose nodes carry full entry names that read accepts.
 */
package org.evdevel.file;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.evdevel.io.ResInputStream;

/**
 * 资源包文件：一个zip，给出密码时其中的文件以AES加密。
 * 资源版本与应用版本号记在zip的注释里，格式为"version:appVersionCode"。
 */
public class ResFile {
	private ZipFile zipFile;
	private String password;

	public ResFile(String path) throws ZipException {
		this(path, null);
	}

	public ResFile(String path, String password) throws ZipException {
		this.zipFile = new ZipFile(path);
		this.password = password;
	}

	/**
	 * 读取包内文件
	 */
	public InputStream read(String name) throws ZipException {
		FileHeader header = zipFile.getFileHeader(name);
		if (header == null)
			throw new ZipException("file not found: " + name);
		// The password is set only for encrypted entries, so a pack written without a password
		// reads without one.
		if (header.isEncrypted())
			zipFile.setPassword(password);
		return zipFile.getInputStream(header);
	}

	/**
	 * 获取目录节点，其子节点为该目录下直接的文件；直接子目录只在包内有自己的条目时列出（addFile按名字加入文件，不建目录条目）；目录不存在时返回null
	 */
	public FileNode getFileNode(String path) throws ZipException {
		FileNode node = null;
		for (Object o : zipFile.getFileHeaders()) {
			String fname = ((FileHeader) o).getFileName();
			// Matching is by text prefix, so path should end in '/'. With "libs/", entry
			// "libs/a.so" leaves rest "a.so" and becomes a child, "libs/sub/x.so" leaves
			// "sub/x.so" and is skipped, and "libs/" itself creates the node but adds no child.
			// With "libs", rest is "/a.so" and nothing is added.
			if (fname.startsWith(path)) {
				if (node == null)
					node = new FileNode(path);
				String rest = fname.substring(path.length());
				int index = rest.indexOf('/');
				if (rest.length() > 0 && (index == -1 || index == rest.length() - 1))
					node.child.add(new FileNode(fname));
			}
		}
		return node;
	}

	/**
	 * 把流写入包内，已存在的同名文件先要移除
	 */
	public void addFile(ResInputStream in, String name) throws ZipException {
		ZipParameters parameters = new ZipParameters();
		parameters.setFileNameInZip(name);
		parameters.setSourceExternalStream(true);
		parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
		if (password != null) {
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
			parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
			parameters.setPassword(password);
		}
		zipFile.addStream(in, parameters);
	}

	public void removeFile(String name) throws ZipException {
		zipFile.removeFile(name);
	}

	/** 资源版本，未记录时为0 */
	public int getVersion() {
		return readInfo()[0];
	}

	public void setVersion(int version) throws ZipException {
		// Starting from no comment, setVersion(3) writes "3:0" and a later setAppVersionCode(7)
		// writes "3:7".
		zipFile.setComment(version + ":" + getAppVersionCode());
	}

	/** 资源对应的应用版本号，未记录时为0 */
	public int getAppVersionCode() {
		return readInfo()[1];
	}

	public void setAppVersionCode(int versionCode) throws ZipException {
		zipFile.setComment(getVersion() + ":" + versionCode);
	}

	private int[] readInfo() {
		try {
			// A null or unreadable comment, a non-number or fewer than two parts all land in the
			// catch and give 0 for both values.
			String[] info = zipFile.getComment().split(":");
			return new int[] { Integer.parseInt(info[0]), Integer.parseInt(info[1]) };
		} catch (Exception e) {
			return new int[] { 0, 0 };
		}
	}

	public static class FileNode {
		private String header;
		private List<FileNode> child = new ArrayList<FileNode>();

		FileNode(String header) {
			this.header = header;
		}

		/** 包内完整路径，可交给read读取 */
		public String getHeader() {
			return header;
		}

		/** 最后一级的名字 */
		public String getName() {
			// One trailing slash is dropped first, so "libs/sub/" gives "sub" and "libs/a.so"
			// gives "a.so".
			String name = header.endsWith("/") ? header.substring(0, header.length() - 1) : header;
			return name.substring(name.lastIndexOf('/') + 1);
		}

		public List<FileNode> getChild() {
			return child;
		}
	}
}
