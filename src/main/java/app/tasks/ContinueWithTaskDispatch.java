package app.tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Runs a success continuation, and completes the next task as the task it returns completes. */
final class ContinueWithTaskDispatch extends ResultForwarder
{
    private final SuccessContinuation continuation;

    ContinueWithTaskDispatch(Executor executor, SuccessContinuation continuation, PendingTask resultTask)
    {
        super(executor, resultTask);
        this.continuation = continuation;
    }

    static SuccessContinuation getContinuation(ContinueWithTaskDispatch dispatch)
    {
        return dispatch.continuation;
    }

    @Override
    public void dispatch(Task task)
    {
        executor.execute(new ContinueWithTaskRunnable(this, task));
    }
}
