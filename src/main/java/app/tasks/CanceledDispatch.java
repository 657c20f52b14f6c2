package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/** Tells a cancel listener that its task was cancelled. */
final class CanceledDispatch implements ListenerQueue.Entry
{
    private final Executor executor;
    private final OnCanceledListener listener;

    CanceledDispatch(Executor executor, OnCanceledListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void dispatch(Task task)
    {
        if (task.isCanceled())
        {
            executor.execute(listener::onCanceled);
        }
    }
}
