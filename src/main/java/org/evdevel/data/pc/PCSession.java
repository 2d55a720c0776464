/*
 * Keeps a string-keyed map of Java-serialized values and persists it to one file. Construction
 * loads the file as alternating key and value records, each a length-prefixed Base64 string. set
 * replaces a value and marks the map modified; save, or finalization while modified, rewrites the
 * whole file from the map. getInstance keeps a single static instance, so the path given on the
 * first call is the one used from then on.
 */
package org.evdevel.data.pc;

import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.data.Session;

public class PCSession implements Session {
	/**
	 * Created by the first getInstance call; the path passed to any later call is ignored.
	 */
	private static Session session;
	private Map<String, String> values = new HashMap<String, String>();
	/**
	 * Set by set and cleared only after a flush finishes; finalize writes the file only while this
	 * is true.
	 */
	private boolean modify = false;
	private String path;

	private PCSession(String path) {
		this.path = path;
		init();
	}

	private void init() {
		try {
			File file = new File(path);
			// A missing or empty file leaves the map empty.
			if (file.exists() && file.length() > 0) {
				FileInputStream fin = new FileInputStream(file);
				DataInputStream dain = new DataInputStream(fin);
				// Reads records in key, value pairs until read returns null, which happens at end
				// of stream or on a length below 1; a key whose value cannot be read is dropped.
				while (true) {
					String line = read(dain);
					if (line == null) {
						break;
					}
					String value = read(dain);
					if (value != null)
						values.put(line, value);
				}

				dain.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a 4-byte count of Base64 characters, then each character as one byte; for example
	 * "ab" encodes to "YWI=" and is written as the int 4 followed by 4 bytes.
	 */
	private void write(String text, DataOutputStream out) throws IOException {
		String encoded = Base64.encode(text.getBytes());
		out.writeInt(encoded.length());
		for (int i = 0; i < encoded.length(); i++) {
			out.writeByte(encoded.charAt(i));
		}
	}

	/**
	 * The inverse of write; it returns null instead of throwing, and init uses that null to end
	 * its loop.
	 */
	private String read(DataInputStream in) {
		String result = null;
		try {
			String rs = "";
			int len = in.readInt();
			if (len >= 1) {
				for (int i = 0; i < len; i++) {
					rs += (char) in.readByte();
				}
				return new String(Base64.decode(rs));
			}
		} catch (IOException e) {
		}
		return result;
	}

	private void flush() {
		try {
			File file = new File(path);
			FileOutputStream fout = new FileOutputStream(file);
			DataOutputStream dout = new DataOutputStream(fout);
			// Rewrites the whole file from the map, skipping entries whose value is null, as
			// happens when toString failed.
			for (Map.Entry<String, String> entry : values.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					write(entry.getKey(), dout);
					write(entry.getValue(), dout);
				}
			}
			dout.close();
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

	/**
	 * Writes unsaved changes when the instance is garbage-collected without a save call.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (modify) {
			flush();
		}
	}

	/**
	 * Casts each char back to the byte it was built from in toString, then deserializes; a missing
	 * key or a failed read gives null.
	 */
	private Object toObject(String value) {
		Object result = null;
		if (value != null) {
			byte[] data = new byte[value.length()];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) value.charAt(i);
			}
			try {
				ByteArrayInputStream bin = new ByteArrayInputStream(data);
				ObjectInputStream ois = new ObjectInputStream(bin);
				return ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private String toString(Object obj) {
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bout);
			oos.writeObject(obj);
			String s = "";
			// Each serialized byte becomes one char so that toObject can rebuild the exact bytes
			// by casting back.
			for (byte b : bout.toByteArray()) {
				s += (char) b;
			}
			return s;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the shared instance, building it from path and loading its file only on the first
	 * call.
	 */
	public static Session getInstance(String path) {
		if (session == null) {
			session = new PCSession(path);
		}
		return session;
	}

}
