package app.tasks;

import java.util.concurrent.Callable;

/** Completes a task with what a callable returns or throws. */
final class CallTaskRunnable implements Runnable
{
    private final PendingTask task;
    private final Callable callable;

    CallTaskRunnable(PendingTask task, Callable callable)
    {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run()
    {
        try
        {
            task.setResult(callable.call());
        }
        catch (Exception e)
        {
            task.setException(e);
        }
        catch (Throwable t)
        {
            task.setException(new RuntimeException(t));
        }
    }
}
