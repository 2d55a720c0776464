/*
 * Works as a command-line tool that encodes (-e) or decodes (-d) a single file or a whole folder
 * tree into a target folder. It rebuilds each file's relative path under the target. Encoding
 * sends each file's bytes through MiOutputStream, and decoding reads them back through
 * MiInputStream. It prints progress for each file and a final success or failure line.
 */
package org.evdevel.gdx.files;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MiFileMaker {

	/**
	 * Missing arguments throw ArrayIndexOutOfBoundsException, which lands in the catch and prints
	 * the help.
	 */
	public static void main(String[] args) {
		try {
			if (args[0].equalsIgnoreCase("-e"))
				encode(args[1], args[2]);
			else if (args[0].equalsIgnoreCase("-d"))
				decode(args[1], args[2]);
			else
				showHelp();
		} catch (Exception e) {
			System.out.println("命令格式不正确！");
			showHelp();
		}
	}

	public static void encode(String src, String des) {
		File file = new File(src);
		// Relative paths are measured from here: the parent of a single file, or the folder
		// itself. For source "assets" holding "assets/img/a.png" and target "out", the file is
		// written to "out/img/a.png".
		String basePath;
		if (file.isFile()) {
			// A bare file name has no parent: it lies in the current folder.
			if (file.getParent() == null)
				file = new File(".", src);
			basePath = file.getParent().replaceAll("\\\\", "/");
		} else {
			basePath = file.getPath().replaceAll("\\\\", "/");
		}

		File fileout = new File(des);
		fileout.mkdirs();
		String saveroot = fileout.getPath().replaceAll("\\\\", "/");
		// The two paths are compared as strings after backslashes become slashes, and equal
		// strings stop the run before anything is written.
		if (!saveroot.equals(basePath)) {
			List<File> fs = new ArrayList<File>();
			fs.add(file);
			// The flag is ANDed, so the walk goes on after a failed file, but the final report
			// says failure.
			boolean done = true;
			// Taking items from the front of a growing list gives breadth-first order.
			while (!fs.isEmpty()) {
				file = fs.remove(0);
				if (file.isDirectory()) {
					for (File fi : file.listFiles()) {
						fs.add(fi);
					}
				} else if (file.isFile() && !file.isHidden()) {
					String rpath = file.getPath().replaceAll("\\\\", "/")
							.substring(basePath.length());
					// The slash is added when basePath ends in a separator, so saveroot and rpath
					// always join with one "/".
					if (!rpath.startsWith("/"))
						rpath = "/" + rpath;
					System.out.println("正在编码：" + rpath);
					done &= encodeFile(file.getPath(), saveroot + rpath);
				}
			}
			System.out.println(done ? "编码完成！" : "编码失败！");
		} else {
			System.err.println("编码文件路径不能与保存路径相同！");
		}

	}

	public static void decode(String src, String des) {
		File file = new File(src);
		String basePath;
		if (file.isFile()) {
			if (file.getParent() == null)
				file = new File(".", src);
			basePath = file.getParent().replaceAll("\\\\", "/");
		} else {
			basePath = file.getPath().replaceAll("\\\\", "/");
		}

		File fileout = new File(des);
		fileout.mkdirs();

		String saveroot = fileout.getPath().replaceAll("\\\\", "/");// 获取保存路径根目录
		if (!saveroot.equals(basePath)) {
			List<File> fs = new ArrayList<File>();
			fs.add(file);
			boolean done = true;
			while (!fs.isEmpty()) {
				file = fs.remove(0);
				if (file.isDirectory()) {
					for (File fi : file.listFiles()) {
						fs.add(fi);
					}
				} else if (file.isFile() && !file.isHidden()) {
					String rpath = file.getPath().replaceAll("\\\\", "/")
							.substring(basePath.length());
					if (!rpath.startsWith("/"))
						rpath = "/" + rpath;
					System.out.println("正在解码：" + rpath);
					done &= decodeFile(file.getPath(), saveroot + rpath);
				}
			}
			System.out.println(done ? "解码完成！" : "解码失败！");
		} else {
			System.err.println("解码文件路径不能与保存路径相同！");
		}

	}

	public static void showHelp() {
		System.out.println("-e 编码文件路径  保存路径   ：编码文件");
		System.out.println("-d 解码文件路径  保存路径   ：解码文件");
	}

	/**
	 * Copies the input in 10 KB chunks and returns true only if every step finishes. On any
	 * exception it closes both streams quietly and returns false.
	 */
	public static boolean encode(InputStream in, OutputStream out) {
		boolean result = false;
		try {
			MiOutputStream encoder = new MiOutputStream(out);
			byte[] data = new byte[10 * 1024];
			int len;
			while ((len = in.read(data)) != -1) {
				encoder.write(data, 0, len);
			}
			encoder.flush();

			encoder.close();
			in.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			close(in);
			close(out);
		}
		return result;
	}

	public static boolean decode(InputStream in, OutputStream out) {
		boolean result = false;
		try {
			MiInputStream decoder = new MiInputStream(in);
			byte[] data = new byte[10 * 1024];
			int len;
			// Reading ends when the decoder returns -1, and the chunks are written as they come.
			while ((len = decoder.read(data)) != -1) {
				out.write(data, 0, len);
			}
			out.close();
			decoder.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			close(in);
			close(out);
		}
		return result;
	}

	/**
	 * Swallows IOException so that cleanup inside a catch block cannot throw again.
	 */
	private static void close(Closeable stream) {
		try {
			stream.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 编码文件
	 * 
	 * @param fileIn
	 *            源文件
	 * @param fileOut
	 *            编码后文件
	 * @return
	 */
	public static boolean encodeFile(String fileIn, String fileOut) {
		File file = new File(fileOut);
		// Creates the missing folders so that nested relative paths from the walk can be written.
		file.getParentFile().mkdirs();
		boolean result = false;
		InputStream in = null;
		try {
			in = new FileInputStream(fileIn);
			// The streams are handed to encode, which closes them. This catch only covers a
			// failure to open a file.
			result = encode(in, new FileOutputStream(
					file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (in != null)
				close(in);
		}

		return result;
	}

	/**
	 * 解码文件
	 * 
	 * @param fileIn
	 *            源文件
	 * @param fileOut
	 *            解码后文件
	 * @return
	 */
	public static boolean decodeFile(String fileIn, String fileOut) {
		File file = new File(fileOut);
		file.getParentFile().mkdirs();
		boolean result = false;
		InputStream in = null;
		try {
			in = new FileInputStream(fileIn);
			result = decode(in, new FileOutputStream(
					fileOut));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (in != null)
				close(in);
		}

		return result;
	}

}
