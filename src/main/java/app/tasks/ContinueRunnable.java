/*
 * Runs the continuation of a continueWithTask chain. It passes the antecedent task itself to the
 * continuation, then forwards the outcome of the task the continuation returns to the holder. If
 * the continuation throws, the holder's result task fails directly.
 */
package app.tasks;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

final class ContinueRunnable implements Runnable
{
    final ContinueTaskRunnableHolder listener;
    final Task task;

    ContinueRunnable(ContinueTaskRunnableHolder owner, Task task)
    {
        this.listener = owner;
        this.task = task;
    }

    @Override
    public final void run()
    {
        Task task;
        try
        {
            task = (Task)ContinueTaskRunnableHolder.getContinuation(this.listener).then(this.task);
        }
        catch (RuntimeExecutionException runtimeExecutionException)
        {
            // A RuntimeExecutionException whose cause is an Exception is unwrapped, so the result
            // task fails with that cause; any other cause keeps the wrapper.
            if (!(runtimeExecutionException.getCause() instanceof Exception))
            {
                ContinueTaskRunnableHolder.getResultTask(this.listener).setException(runtimeExecutionException);
                return;
            }
            ContinueTaskRunnableHolder.getResultTask(this.listener).setException((Exception)runtimeExecutionException.getCause());
            return;
        }
        catch (Exception exception)
        {
            ContinueTaskRunnableHolder.getResultTask(this.listener).setException(exception);
            return;
        }
        // A continuation that returns null fails the chain with a NullPointerException instead of
        // leaving the result task pending.
        if (task == null)
        {
            this.listener.onFailure(new NullPointerException(Hd47efa63._se_v1("").intern()));
            return;
        }
        task.addOnFailureListener(TaskExecutors.background, this.listener);
        task.addOnCanceledListener(TaskExecutors.background, this.listener);
        task.addOnSuccessListener(TaskExecutors.background, this.listener);
    }
}
