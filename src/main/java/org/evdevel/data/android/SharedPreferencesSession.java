/*
 * Keeps session values in a private SharedPreferences file as Java-serialized objects, one string
 * per key. set queues values in an editor opened on demand, save commits them together, and get
 * deserializes the committed string. Serialized bytes travel as strings, one char per byte. One
 * static instance is shared, built from the context and file name of the first getInstance call.
 */
package org.evdevel.data.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.evdevel.data.Session;
import org.evdevel.io.ClassLoaderObjectInputStream;

public class SharedPreferencesSession implements Session {

	private SharedPreferencesSession(Context context, String sessionfile) {
		preferences = context.getSharedPreferences(sessionfile, Context.MODE_PRIVATE);
	}

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	
	@Override
	public Object get(String key) {
		return toObject(preferences.getString(key, null));
	}

	@Override
	public void set(String key, Object obj) {
		// One editor collects every set until the next save; values set after the last save stay
		// out of the file until save commits them.
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putString(key, toString(obj));
	}
	
	@Override
	public void save() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
	
	private Object toObject(String value) {
		Object o = null;
		if (value != null) {
			// Each char holds one byte from toString. A negative byte such as -84 was widened to
			// char 0xFFAC, and this cast keeps the low eight bits, giving -84 again.
			byte[] data = new byte[value.length()];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) value.charAt(i);
			}
			ClassLoaderObjectInputStream ois;
			try {
				ByteArrayInputStream bin = new ByteArrayInputStream(data);
				ois = new ClassLoaderObjectInputStream(bin);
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

	
	public Map<String, String> getAllData() {
		Map<String, String> rs = new HashMap<String, String>();
		for (String key : preferences.getAll().keySet()) {
			try {
				// getString throws for entries not stored as strings; the empty catch skips them,
				// so the map holds only the raw serialized strings.
				rs.put(key, preferences.getString(key, null));
			} catch (Exception e) {}
			
		}
		return rs;
	}
	
	private static Session session;
	
	public static Session getInstance(Context context, String sessionfile) {
		if (session == null) {
			session = new SharedPreferencesSession(context, sessionfile);
		}
		return session;
	}
}
