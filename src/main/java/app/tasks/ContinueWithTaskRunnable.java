/*
 * Runs an onSuccessTask continuation. It feeds the antecedent's result to the continuation and
 * relays the outcome of the task the continuation returns to the dispatch's listener callbacks. If
 * the antecedent failed or was cancelled, getResult throws, and the catches route that to
 * onFailure or onCanceled instead.
 */
package app.tasks;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

final class ContinueWithTaskRunnable implements Runnable
{
    final ContinueWithTaskDispatch listener;
    final Task task;

    ContinueWithTaskRunnable(ContinueWithTaskDispatch owner, Task task)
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
            // For a PendingTask antecedent, getResult throws CancellationException when the task
            // was cancelled and RuntimeExecutionException when it failed; that is how those
            // outcomes reach the catch blocks below.
            task = ContinueWithTaskDispatch.getContinuation(this.listener).then(this.task.getResult());
        }
        catch (RuntimeExecutionException runtimeExecutionException)
        {
            if (!(runtimeExecutionException.getCause() instanceof Exception))
            {
                this.listener.onFailure(runtimeExecutionException);
                return;
            }
            this.listener.onFailure((Exception)runtimeExecutionException.getCause());
            return;
        }
        catch (CancellationException cancellationException)
        {
            this.listener.onCanceled();
            return;
        }
        catch (Exception exception)
        {
            this.listener.onFailure(exception);
            return;
        }
        if (task == null)
        {
            this.listener.onFailure(new NullPointerException(Hd47efa63._se_v1("").intern()));
            return;
        }
        // The listener is registered for all three outcomes, so whichever way the returned task
        // finishes is passed on.
        task.addOnFailureListener(TaskExecutors.background, this.listener);
        task.addOnCanceledListener(TaskExecutors.background, this.listener);
        task.addOnSuccessListener(TaskExecutors.background, this.listener);
    }
}
