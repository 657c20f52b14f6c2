/*
 * Creates tasks that are already completed or that run in the background, and blocks a worker
 * thread until a task finishes. The await methods return at once for a completed task. Otherwise
 * they register one listener for failure, cancellation and success, wait on it, and then convert
 * the outcome with getResult.
 */
package app.tasks;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 Static helpers to create tasks and to block until a task has completed.
 The blocking helpers should be used as a last resort only.
 */
public abstract class Tasks
{
    public static Object await(Task task) throws ExecutionException, InterruptedException
    {
        // These Preconditions checks throw on the main thread and on the Google API handler
        // thread, so blocking is refused there.
        Preconditions.checkNotMainThread();
        Preconditions.checkNotGoogleApiHandlerThread();
        Preconditions.checkNotNull(task, Hd47efa63._se_v1("").intern());
        if (task.isComplete())
        {
            return getResult(task);
        }
        AwaitListener awaitListener = new AwaitListener(null);
        attachListeners(task, awaitListener);
        awaitListener.await();
        return getResult(task);
    }

    public static Object awaitWithTimeout(Task task, long timeout, TimeUnit timeUnit) throws ExecutionException, InterruptedException, TimeoutException
    {
        Preconditions.checkNotMainThread();
        Preconditions.checkNotGoogleApiHandlerThread();
        Preconditions.checkNotNull(task, Hd47efa63._se_v1("").intern());
        Preconditions.checkNotNull(timeUnit, Hd47efa63._se_v1("").intern());
        if (task.isComplete())
        {
            return getResult(task);
        }
        AwaitListener awaitListener = new AwaitListener(null);
        attachListeners(task, awaitListener);
        // A false return from the timed wait becomes a TimeoutException; the task itself is not
        // cancelled.
        if (awaitListener.awaitWithTimeout(timeout, timeUnit))
        {
            return getResult(task);
        }
        throw new TimeoutException(Hd47efa63._se_v1("").intern());
    }

    public static Task callInBackground(Executor executor, Callable callable)
    {
        Preconditions.checkNotNull(executor, Hd47efa63._se_v1("").intern());
        Preconditions.checkNotNull(callable, Hd47efa63._se_v1("").intern());
        PendingTask pendingTask = new PendingTask();
        // The task is returned at once, without waiting for the executor to run CallTaskRunnable.
        executor.execute(new CallTaskRunnable(pendingTask, callable));
        return pendingTask;
    }

    /**
     * A null exception makes setException throw NullPointerException, so no task is returned.
     */
    public static Task forException(Exception exception)
    {
        PendingTask pendingTask = new PendingTask();
        pendingTask.setException(exception);
        return pendingTask;
    }

    public static Task forResult(Object object)
    {
        PendingTask pendingTask = new PendingTask();
        pendingTask.setResult(object);
        return pendingTask;
    }

    /**
     * Success is tested first, then cancellation, so a cancelled task throws CancellationException
     * rather than ExecutionException. A failure is wrapped in ExecutionException with the task's
     * exception as its cause.
     */
    private static Object getResult(Task task) throws ExecutionException
    {
        if (task.isSuccessful())
        {
            return task.getResult();
        }
        if (task.isCanceled())
        {
            throw new CancellationException(Hd47efa63._se_v1("").intern());
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * The same listener is added for all three outcomes on TaskExecutors.background, so its
     * callback does not run on the thread that called await.
     */
    private static void attachListeners(Task task, CompletionListener completionListener)
    {
        Executor executor = TaskExecutors.background;
        task.addOnFailureListener(executor, completionListener);
        task.addOnCanceledListener(executor, completionListener);
        task.addOnSuccessListener(executor, completionListener);
    }
}
