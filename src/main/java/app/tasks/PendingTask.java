package app.tasks;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.n_2;
import com.google.android.gms.tasks.DuplicateTaskCompletionException;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 A task whose outcome (result, exception or cancellation) is set exactly once.
 Listeners are queued and dispatched once the task has completed.
 */
final class PendingTask extends Task
{
    private final Object lock = new Object();
    private final ListenerQueue listeners = new ListenerQueue();
    private boolean completed;
    private volatile boolean cancelled;
    private Object result;
    private Exception exception;

    private void checkComplete()
    {
        n_2.o(completed, Hd47efa63._se_v1("").intern());
    }
    private void checkNotCancelled()
    {
        if (cancelled)
        {
            throw new CancellationException(Hd47efa63._se_v1("").intern());
        }
    }
    private void checkNotComplete()
    {
        if (completed)
        {
            throw DuplicateTaskCompletionException.of(this);
        }
    }
    private void notifyIfComplete()
    {
        synchronized (this.lock)
        {
            if (!completed)
            {
                return;
            }
        }
        this.listeners.flush(this);
    }

    @Override
    public final Task a(Executor executor, OnSuccessListener onSuccessListener)
    {
        this.listeners.enqueue(new SuccessDispatch(executor, onSuccessListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task b(Executor executor, OnFailureListener onFailureListener)
    {
        this.listeners.enqueue(new FailureDispatch(executor, onFailureListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task c(OnFailureListener onFailureListener)
    {
        this.listeners.enqueue(new FailureDispatch(TaskExecutors.immediate, onFailureListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task d(Executor executor, OnCanceledListener onCanceledListener)
    {
        this.listeners.enqueue(new CanceledDispatch(executor, onCanceledListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task e(OnCanceledListener onCanceledListener)
    {
        d(TaskExecutors.immediate, onCanceledListener);
        return this;
    }

    @Override
    public final Task f(Executor executor, OnCompleteListener onCompleteListener)
    {
        this.listeners.enqueue(new CompleteDispatch(executor, onCompleteListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task g(OnCompleteListener onCompleteListener)
    {
        f(TaskExecutors.immediate, onCompleteListener);
        return this;
    }

    @Override
    public final Task h(Executor executor, Continuation continuation)
    {
        PendingTask pendingTask = new PendingTask();
        this.listeners.enqueue(new ContinueDispatch(executor, continuation, pendingTask));
        notifyIfComplete();
        return pendingTask;
    }

    @Override
    public final Task i(Executor executor, Continuation continuation)
    {
        PendingTask pendingTask = new PendingTask();
        this.listeners.enqueue(new ContinueTaskRunnableHolder(executor, continuation, pendingTask));
        notifyIfComplete();
        return pendingTask;
    }

    @Override
    public final Exception j()
    {
        Exception exception;
        synchronized (this.lock)
        {
            exception = this.exception;
        }
        return exception;
    }

    @Override
    public final Object k()
    {
        Object object;
        synchronized (this.lock)
        {
            checkComplete();
            checkNotCancelled();
            Exception exception = this.exception;
            if (exception != null)
            {
                throw new RuntimeExecutionException(exception);
            }
            object = this.result;
        }
        return object;
    }

    @Override
    public final Object l(Class aClass)
    {
        try
        {
            Object object;
            synchronized (this.lock)
            {
                checkComplete();
                checkNotCancelled();
                if (aClass.isInstance(this.exception))
                {
                    throw ((Throwable)aClass.cast(this.exception));
                }
                Exception exception = this.exception;
                if (exception != null)
                {
                    throw new RuntimeExecutionException(exception);
                }
                object = this.result;
            }
            return object;
        }
        catch (Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    @Override
    public final boolean m()
    {
        return cancelled;
    }

    @Override
    public final boolean n()
    {
        synchronized (this.lock)
        {
            return completed;
        }
    }

    @Override
    public final boolean o()
    {
        synchronized (this.lock)
        {
            if (this.completed && !cancelled && this.exception == null)
            {
                return true;
            }
            return false;
        }
    }

    @Override
    public final Task p(Executor executor, SuccessContinuation successContinuation)
    {
        PendingTask pendingTask = new PendingTask();
        this.listeners.enqueue(new ContinueWithTaskDispatch(executor, successContinuation, pendingTask));
        notifyIfComplete();
        return pendingTask;
    }

    @Override
    public final Task q(SuccessContinuation successContinuation)
    {
        PendingTask pendingTask = new PendingTask();
        this.listeners.enqueue(new ContinueWithTaskDispatch(TaskExecutors.immediate, successContinuation, pendingTask));
        notifyIfComplete();
        return pendingTask;
    }

    public final void setException(Exception exception)
    {
        n_2.l(exception, Hd47efa63._se_v1("").intern());
        synchronized (this.lock)
        {
            checkNotComplete();
            this.completed = true;
            this.exception = exception;
        }
        this.listeners.flush(this);
    }

    public final void setResult(Object object)
    {
        synchronized (this.lock)
        {
            checkNotComplete();
            this.completed = true;
            this.result = object;
        }
        this.listeners.flush(this);
    }

    public final boolean trySetCancelled()
    {
        synchronized (this.lock)
        {
            if (this.completed)
            {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
        }
        this.listeners.flush(this);
        return true;
    }

    public final boolean trySetException(Exception exception)
    {
        n_2.l(exception, Hd47efa63._se_v1("").intern());
        synchronized (this.lock)
        {
            if (this.completed)
            {
                return false;
            }
            this.completed = true;
            this.exception = exception;
        }
        this.listeners.flush(this);
        return true;
    }

    public final boolean trySetResult(Object object)
    {
        synchronized (this.lock)
        {
            if (this.completed)
            {
                return false;
            }
            this.completed = true;
            this.result = object;
        }
        this.listeners.flush(this);
        return true;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
