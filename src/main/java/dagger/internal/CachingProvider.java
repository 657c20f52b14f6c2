package dagger.internal;

import apkmanager.stringen.v1.Hd47efa63;

import javax.inject.Provider;

/**
 * A wrapping provider that memoizes the return value of another provider.
 *
 */
public final class CachingProvider implements Provider {

    private static final Object UNINITIALIZED = new Object();
    private volatile Provider delegate;
    private volatile Object instance = UNINITIALIZED;

    private CachingProvider(Provider delegate) {
        this.delegate = delegate;
    }

    /** Returns a caching provider that memoizes the result. */
    public static Provider of(Provider delegate) {
        Preconditions.requireInstance(delegate);
        return delegate instanceof CachingProvider
                ? delegate
                : new CachingProvider(delegate);
    }

    // Fails if a value was already stored and differs from the newly computed one.
    private static Object reconcile(Object current, Object computed) {
        if (current == UNINITIALIZED) {
            return computed;
        } else if (current != computed) {
            throw new IllegalStateException(Hd47efa63._se_v1("").intern()
                    + current
                    + Hd47efa63._se_v1("").intern()
                    + computed
                    + Hd47efa63._se_v1("").intern());
        } else {
            return computed;
        }
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = result = reconcile(instance, result);
                    /*
             * Null out the reference to the provider. We are never going to need it again, so we
             * can make it eligible for GC.
             */
                    delegate = null;
                }
            }
        }
        return result;
    }
}
