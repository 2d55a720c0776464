/*
 * Resolves class names against an ordered, growing list of class loaders, starting with the one
 * that loaded ClassFactory. loadClass returns the first loader's match without running static
 * initializers, and throws ClassNotFoundException only when every loader fails.
 */
package org.evdevel.sys;

import java.util.ArrayList;
import java.util.List;

public final class ClassFactory {

	private static final List<ClassLoader> loaders;

	static {
		loaders = new ArrayList<ClassLoader>();
		loaders.add(ClassFactory.class.getClassLoader());
	}

	public static boolean addClassLoader(ClassLoader loader) {
		if (!loaders.contains(loader)) {
			loaders.add(loader);
			return true;
		}
		return false;
	}

	public static Class<?> loadClass(String className)
			throws ClassNotFoundException {
		for (ClassLoader loader : loaders)
			try {
				return Class.forName(className, false, loader);
			} catch (Exception e) {
			}
		throw new ClassNotFoundException(className);
	}

}
