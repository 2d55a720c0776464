/*
 * Keeps a session map of serialized values in a file on external storage, shared through one
 * static instance. Construction loads the file as alternating key and value records. set stores an
 * object as a string of Java serialization bytes and marks the map changed. get deserializes that
 * string, accepting only whitelisted classes. save rewrites the whole file, and finalize also
 * writes it when unsaved changes remain.
 */
package org.evdevel.data.android;

import android.content.Context;
import android.os.Environment;

import com.badlogic.gdx.utils.Base64Coder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.data.Session;

public class SDCardSession implements Session {
	/** The file lies on shared storage, so only the kinds of values a session keeps are read back. */
	private static final String VALUE = "(java\\.lang\\.(String|Number|Boolean|Byte|Character|Short|Integer|Long|Float|Double)|java\\.util\\.HashMap|org\\.evdevel\\..+)";
	private Map<String, String> values = new HashMap<String, String>();
	private String filename;
	private boolean modify = false;
	/**
	 * The path is the external storage root plus sessionfile; parent directories are created so
	 * that a nested name such as a/b.dat works.
	 */
	private SDCardSession(Context context,String sessionfile) {
		filename = Environment.getExternalStorageDirectory().getPath() + "/"
				+ sessionfile;
		File file = new File(filename);
		File parent = file.getParentFile();
		parent.mkdirs();
		init(context);
	}

	@SuppressWarnings("all")
	private void init(Context context) {
		try {
			File file = new File(filename);

			// A missing or empty file leaves the map empty.
			if (!file.exists()||file.length()<=0) {
			
			} else {
				FileInputStream fin = new FileInputStream(file);
				DataInputStream dain = new DataInputStream(fin);
				String line;
				// Reading stops at the first null from read, which covers both end of file and any
				// length below 1.
				while (true) {
					line = read(dain);

					if (line == null)
						break;

					String value = read(dain);

					// A key whose value cannot be read is dropped.
					if (value != null) {
						values.put(line, value);
					}

				}
				dain.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each record is an int length followed by one byte per Base64 character; Base64 text is
	 * ASCII, so the cast to byte loses nothing. For example, a 4-character Base64 string writes
	 * the int 4 and then 4 bytes.
	 */
	private	void write(String wr, DataOutputStream out) throws IOException {
		wr =Base64Coder.encodeString(wr);
		out.writeInt(wr.length());
		for (int i = 0; i < wr.length(); i++) {
			out.writeByte(wr.charAt(i));
		}
	}

	private	String read(DataInputStream in) {
		String rs = null;
		String str = "";
		int len = 0;
		
		try {
			len = in.readInt();
			if (len < 1) {
				return rs;
			}
			for (int i = 0; i < len; i++) {
				str = str + (char) in.readByte();
			}
			str = Base64Coder.decodeString(str);
			return str;
		} catch (IOException e) {
		}
		
		return rs;
	}

	private void flush() {
		try {
			File file = new File(filename);
			FileOutputStream fout = new FileOutputStream(file);
			DataOutputStream dout = new DataOutputStream(fout);
			// Every entry is written over the old file contents; an entry with a null key or
			// value, such as a value whose serialization failed, is skipped.
			for (Map.Entry<String, String> set : values.entrySet()) {
				if (set.getKey() != null && set.getValue() != null) {
					write(set.getKey(), dout);
					write(set.getValue(), dout);
				}
			}
			dout.close();
			// The changed flag is cleared only after a complete write.
			modify = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object get(String key) {
		return toObject(values.get(key));
	}

	
	@Override
	public void set(String key, Object obj) {
		modify = true;
		values.put(key, toString(obj));
	}
	@Override
	public void save() {
		flush();
	}

	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (modify) {
			flush();
		}
	}

	private Object toObject(String value){
		Object o = null;
		if (value != null) {
			// Each char becomes one byte again, which undoes the byte-to-char mapping done in
			// toString.
			byte[] data = new byte[value.length()];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) value.charAt(i);
			}
			ObjectInputStream ois;
			try {
				ByteArrayInputStream bin = new ByteArrayInputStream(data);
				ois = new ObjectInputStream(bin) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!desc.getName().matches(VALUE + "|\\[+([ZBCSIJFD]|L" + VALUE + ";)"))
							throw new InvalidClassException(desc.getName(), "not a session value");
						return super.resolveClass(desc);
					}
				};
				o = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return o;
	}
	
	private String toString(Object obj) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bout);
			oos.writeObject(obj);
			String s = "";
			for (byte b : bout.toByteArray()) {
				s = s + (char) b;
			}
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	private static Session session;
	public static Session getInstance(Context context,String sessionfile) {
		// The first call fixes the file; later calls return the same instance and ignore their
		// arguments.
		if (session==null) {
			session=new SDCardSession(context,sessionfile);
		}
		return session;
	}
}
