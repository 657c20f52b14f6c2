package app.stats;

/** The factory of the wake locks' release executors; the wake lock makes its one executor itself. */
public final class ExecutorFactory
{
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();

    public static ExecutorFactory getInstance()
    {
        return INSTANCE;
    }
}
