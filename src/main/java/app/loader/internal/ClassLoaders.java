/*
 * Static factory for a DelegateLastClassLoader that uses cachePath as its class path and the given
 * parent; init has no body.
 */
package app.loader.internal;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaders {
    public ClassLoaders() {
    }

    public static DelegateLastClassLoader createDelegateLastLoader(ClassLoader parent, String cachePath) {
        return new DelegateLastClassLoader(cachePath, parent);
    }

    public static void init() {
    }
}
