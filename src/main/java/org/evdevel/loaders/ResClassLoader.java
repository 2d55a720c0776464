/*
 * DexClassLoader subclass adding nothing; it loads classes from the dex files at dexPath,
 * delegating to the given parent.
 */
package org.evdevel.loaders;

import dalvik.system.DexClassLoader;

public class ResClassLoader extends DexClassLoader {
	
	public ResClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parent) {
		super(dexPath, optimizedDirectory, libraryPath, parent);
	}
}
