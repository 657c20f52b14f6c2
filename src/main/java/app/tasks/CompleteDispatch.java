package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Hands a completed task, whatever its outcome, to its complete listener. */
final class CompleteDispatch implements ListenerQueue.Entry
{
    private final Executor executor;
    private final OnCompleteListener listener;

    CompleteDispatch(Executor executor, OnCompleteListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void dispatch(Task task)
    {
        executor.execute(() -> listener.onComplete(task));
    }
}
