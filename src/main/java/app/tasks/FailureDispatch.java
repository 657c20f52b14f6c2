package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Hands a failed task's exception to its failure listener. */
final class FailureDispatch implements ListenerQueue.Entry
{
    private final Executor executor;
    private final OnFailureListener listener;

    FailureDispatch(Executor executor, OnFailureListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void dispatch(Task task)
    {
        if (!task.isSuccessful() && !task.isCanceled())
        {
            executor.execute(() -> listener.onFailure(task.getException()));
        }
    }
}
