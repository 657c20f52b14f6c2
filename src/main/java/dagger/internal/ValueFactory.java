package dagger.internal;

import apkmanager.stringen.v1.Hd47efa63;

/**
 * A {@link Factory} that wraps a value.
 *
 */
public final class ValueFactory implements Factory {
    private static final ValueFactory EMPTY = new ValueFactory(null);

    private final Object value;

    private ValueFactory(Object value) {
        this.value = value;
    }

    /** Creates a {@link Factory} that always provides the given value. */
    public static Factory of(Object value) {
        return new ValueFactory(Preconditions.checkNotNull(value, Hd47efa63._se_v1("").intern()));
    }

    @Override
    public Object get() {
        return value;
    }
}
