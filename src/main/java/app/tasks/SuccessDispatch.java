package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Hands a successful task's result to its success listener. */
final class SuccessDispatch implements ListenerQueue.Entry
{
    private final Executor executor;
    private final OnSuccessListener listener;

    SuccessDispatch(Executor executor, OnSuccessListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void dispatch(Task task)
    {
        if (task.isSuccessful())
        {
            executor.execute(() -> listener.onSuccess(task.getResult()));
        }
    }
}
