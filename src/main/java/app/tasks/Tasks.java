package app.tasks;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.n_2;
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
        n_2.i();
        n_2.g();
        n_2.l(task, Hd47efa63._se_v1("").intern());
        if (task.n())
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
        n_2.i();
        n_2.g();
        n_2.l(task, Hd47efa63._se_v1("").intern());
        n_2.l(timeUnit, Hd47efa63._se_v1("").intern());
        if (task.n())
        {
            return getResult(task);
        }
        AwaitListener awaitListener = new AwaitListener(null);
        attachListeners(task, awaitListener);
        if (awaitListener.awaitWithTimeout(timeout, timeUnit))
        {
            return getResult(task);
        }
        throw new TimeoutException(Hd47efa63._se_v1("").intern());
    }

    public static Task callInBackground(Executor executor, Callable callable)
    {
        n_2.l(executor, Hd47efa63._se_v1("").intern());
        n_2.l(callable, Hd47efa63._se_v1("").intern());
        PendingTask pendingTask = new PendingTask();
        executor.execute(new CallTaskRunnable(pendingTask, callable));
        return pendingTask;
    }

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

    private static Object getResult(Task task) throws ExecutionException
    {
        if (task.o())
        {
            return task.k();
        }
        if (task.m())
        {
            throw new CancellationException(Hd47efa63._se_v1("").intern());
        }
        throw new ExecutionException(task.j());
    }

    private static void attachListeners(Task task, CompletionListener completionListener)
    {
        Executor executor = TaskExecutors.background;
        task.f(executor, completionListener);
        task.d(executor, completionListener);
        task.a(executor, completionListener);
    }
}
