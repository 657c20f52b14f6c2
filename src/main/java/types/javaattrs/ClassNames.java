/*
 * Holds one fully qualified name, built once at class load from a string, which getRootName
 * returns each time.
 */
package types.javaattrs;

import apkmanager.stringen.v1.Hd47efa63;

public abstract class ClassNames {
    private static final kotlin.reflect.jvm.internal.impl.name.FqName rootName =
            new kotlin.reflect.jvm.internal.impl.name.FqName(Hd47efa63._se_v1("").intern());

    public static final kotlin.reflect.jvm.internal.impl.name.FqName getRootName() {
        return rootName;
    }
}
