package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Runs a continuation that returns a task, and completes the next task as that task completes. */
final class ContinueTaskRunnableHolder extends ResultForwarder
{
    private final Continuation continuation;

    ContinueTaskRunnableHolder(Executor executor, Continuation continuation, PendingTask resultTask)
    {
        super(executor, resultTask);
        this.continuation = continuation;
    }

    static Continuation getContinuation(ContinueTaskRunnableHolder holder)
    {
        return holder.continuation;
    }

    static PendingTask getResultTask(ContinueTaskRunnableHolder holder)
    {
        return holder.resultTask;
    }

    @Override
    public void dispatch(Task task)
    {
        executor.execute(new ContinueRunnable(this, task));
    }
}
