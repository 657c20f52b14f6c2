// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

/** Typed settings of the push SDK, each a name in a preference file with its default. */
public final class CacheHelper {
    private CacheHelper() {
    }

    public static final class Key<T> {
        public final String file;
        public final String name;
        public T value;
        /** Whether the value is also looked up in the file shared across the app's processes. */
        public boolean multiProcess;

        public Key(String file, String name, T value) {
            this.file = file;
            this.name = name;
            this.value = value;
        }

        public Key<T> set(T value) {
            this.value = value;
            return this;
        }
    }
}
