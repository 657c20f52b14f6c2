/*
 * Null checks that return their argument, so a call can sit inside an expression. Each throws
 * NullPointerException on null, with the caller's message, a fixed message, or none.
 */
package dagger.internal;

import apkmanager.stringen.v1.Hd47efa63;

/**
 * A utility class for asserting preconditions for generated code.
 *
 */
public abstract class Preconditions {
    public static Object requireInstance(final Object instance) {
        // Throws NullPointerException when instance is null.
        instance.getClass();
        return instance;
    }

    public static Object checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static Object checkNotNull(Object arg) {
        if (arg == null) {
            throw new NullPointerException(Hd47efa63._se_v1("").intern());
        }
        return arg;
    }

    /**
     * Same check as the one-argument checkNotNull, with its fixed message.
     */
    public static Object checkNotNullFromProvides(Object reference) {
        return checkNotNull(reference);
    }
}
