package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Runs a continuation on a completed task and completes the next task with its value. */
final class ContinueDispatch implements ListenerQueue.Entry
{
    private final Executor executor;
    private final Continuation continuation;
    private final PendingTask resultTask;

    ContinueDispatch(Executor executor, Continuation continuation, PendingTask resultTask)
    {
        this.executor = executor;
        this.continuation = continuation;
        this.resultTask = resultTask;
    }

    @Override
    public void dispatch(Task task)
    {
        executor.execute(() -> {
            if (task.isCanceled())
            {
                resultTask.trySetCancelled();
                return;
            }
            try
            {
                resultTask.setResult(continuation.then(task));
            }
            catch (RuntimeExecutionException e)
            {
                resultTask.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            }
            catch (Exception e)
            {
                resultTask.setException(e);
            }
        });
    }
}
