package app.stats;

import java.io.Closeable;

/** A trace of one wake-lock hold; tracing is off, so every session is the same one that records nothing. */
public final class TraceSession implements Closeable
{
    private static final TraceSession NONE = new TraceSession();

    public static TraceSession create(boolean enabled, String name)
    {
        return NONE;
    }

    @Override
    public void close()
    {
    }
}
