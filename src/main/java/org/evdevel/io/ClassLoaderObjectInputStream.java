/*
 * Deserializes objects whose classes are looked up through ClassFactory rather than the stream's
 * default class lookup.
 */
package org.evdevel.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import org.evdevel.sys.ClassFactory;

/**
 * @description 讯令对象输入流ObjectInputStream.readobject()读取对象的方法和classloader有关
 *              所以写ClassLoaderObjectInputStream继承ObjectInputStream,
 *              重写resolveClass(ObjectStreamClass classDesc)，
 *              可以指定特定的classloader
 */
public class ClassLoaderObjectInputStream extends ObjectInputStream {

	public ClassLoaderObjectInputStream(InputStream in) throws IOException {
		super(in);
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
			ClassNotFoundException {
		// Every class descriptor read from the stream, including those of nested field types, is
		// resolved by name through ClassFactory.
		return ClassFactory.loadClass(desc.getName());
	}
    
}
