package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

/** A continuation's dispatch that completes the next task as the task its continuation returned completes. */
abstract class ResultForwarder implements ListenerQueue.Entry, OnSuccessListener, OnFailureListener, OnCanceledListener
{
    final Executor executor;
    final PendingTask resultTask;

    ResultForwarder(Executor executor, PendingTask resultTask)
    {
        this.executor = executor;
        this.resultTask = resultTask;
    }

    @Override
    public void onSuccess(Object result)
    {
        resultTask.setResult(result);
    }

    @Override
    public void onFailure(Exception exception)
    {
        resultTask.setException(exception);
    }

    @Override
    public void onCanceled()
    {
        resultTask.trySetCancelled();
    }
}
