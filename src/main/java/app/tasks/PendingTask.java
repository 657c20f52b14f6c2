/*
 * Implements a task that completes once. One of setResult, setException, trySetResult,
 * trySetException or trySetCancelled records the outcome under a lock, then flushes the listener
 * queue. Each add-listener and continuation method enqueues its dispatch first and flushes if the
 * task is already complete, so a listener added before or after completion is still reached.
 * Continuation methods return a fresh PendingTask for the queued dispatch to complete. Readers
 * take the same lock, except isCanceled, which reads a volatile flag.
 */
package app.tasks;

import android.app.Activity;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.DuplicateTaskCompletionException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 A task whose outcome (result, exception or cancellation) is set exactly once.
 Listeners are queued and dispatched once the task has completed.
 */
final class PendingTask extends Task
{
    /**
     * Guards completed, result and exception. Every flush happens after the synchronized block is
     * left, so listener callbacks never run while the lock is held.
     */
    private final Object lock = new Object();
    private final ListenerQueue listeners = new ListenerQueue();
    private boolean completed;
    /**
     * Volatile so that isCanceled can read it without the lock; it is only written inside the
     * lock, together with completed.
     */
    private volatile boolean cancelled;
    private Object result;
    private Exception exception;

    /**
     * Preconditions.checkState throws IllegalStateException while no outcome has been recorded.
     */
    private void checkComplete()
    {
        Preconditions.checkState(completed, Hd47efa63._se_v1("").intern());
    }
    private void checkNotCancelled()
    {
        if (cancelled)
        {
            throw new CancellationException(Hd47efa63._se_v1("").intern());
        }
    }
    /**
     * Used by setResult and setException, so a second completion throws
     * DuplicateTaskCompletionException; the try variants test completed themselves and return
     * false instead.
     */
    private void checkNotComplete()
    {
        if (completed)
        {
            throw DuplicateTaskCompletionException.of(this);
        }
    }
    /**
     * Only the read of completed is locked, and the flush runs outside it. Callers enqueue before
     * calling this, so a completion that races with the add is covered either by this flush or by
     * the one in the setter.
     */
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
    public final Task addOnSuccessListener(Executor executor, OnSuccessListener onSuccessListener)
    {
        this.listeners.enqueue(new SuccessDispatch(executor, onSuccessListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task addOnSuccessListener(OnSuccessListener onSuccessListener)
    {
        return addOnSuccessListener(TaskExecutors.immediate, onSuccessListener);
    }

    /**
     * The activity is ignored. The listener runs on the immediate executor and is not tied to the
     * activity's lifecycle.
     */
    @Override
    public final Task addOnSuccessListener(Activity activity, OnSuccessListener onSuccessListener)
    {
        return addOnSuccessListener(TaskExecutors.immediate, onSuccessListener);
    }

    @Override
    public final Task addOnFailureListener(Activity activity, OnFailureListener onFailureListener)
    {
        return addOnFailureListener(TaskExecutors.immediate, onFailureListener);
    }

    @Override
    public final Task addOnFailureListener(Executor executor, OnFailureListener onFailureListener)
    {
        this.listeners.enqueue(new FailureDispatch(executor, onFailureListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task addOnFailureListener(OnFailureListener onFailureListener)
    {
        this.listeners.enqueue(new FailureDispatch(TaskExecutors.immediate, onFailureListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener)
    {
        this.listeners.enqueue(new CanceledDispatch(executor, onCanceledListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task addOnCanceledListener(OnCanceledListener onCanceledListener)
    {
        addOnCanceledListener(TaskExecutors.immediate, onCanceledListener);
        return this;
    }

    @Override
    public final Task addOnCompleteListener(Executor executor, OnCompleteListener onCompleteListener)
    {
        this.listeners.enqueue(new CompleteDispatch(executor, onCompleteListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public final Task addOnCompleteListener(OnCompleteListener onCompleteListener)
    {
        addOnCompleteListener(TaskExecutors.immediate, onCompleteListener);
        return this;
    }

    @Override
    public final Task continueWith(Executor executor, Continuation continuation)
    {
        PendingTask pendingTask = new PendingTask();
        this.listeners.enqueue(new ContinueDispatch(executor, continuation, pendingTask));
        notifyIfComplete();
        return pendingTask;
    }

    /**
     * The holder's runnable passes this task to the continuation and fails pendingTask if the
     * continuation throws or returns null.
     */
    @Override
    public final Task continueWithTask(Executor executor, Continuation continuation)
    {
        PendingTask pendingTask = new PendingTask();
        this.listeners.enqueue(new ContinueTaskRunnableHolder(executor, continuation, pendingTask));
        notifyIfComplete();
        return pendingTask;
    }

    /**
     * Makes no completion check. It returns null while the task is pending, after success, and
     * after cancellation, since trySetCancelled stores no exception.
     */
    @Override
    public final Exception getException()
    {
        Exception exception;
        synchronized (this.lock)
        {
            exception = this.exception;
        }
        return exception;
    }

    /**
     * The checks run in a fixed order: a pending task throws IllegalStateException, a cancelled
     * one throws CancellationException, and a failed one throws RuntimeExecutionException wrapping
     * its exception. Otherwise the stored result, possibly null, is returned.
     */
    @Override
    public final Object getResult()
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
    public final Object getResult(Class aClass)
    {
        try
        {
            Object object;
            synchronized (this.lock)
            {
                checkComplete();
                checkNotCancelled();
                // When the stored exception is an instance of aClass, it is thrown as is rather
                // than wrapped. isInstance is false for a null exception, so a successful task
                // falls through to its result.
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
            // Every throwable from the block, including the IllegalStateException and
            // CancellationException from the checks, is rethrown unchanged. rethrow never returns;
            // the outer throw only satisfies the compiler.
            throw rethrow(throwable);
        }
    }

    @Override
    public final boolean isCanceled()
    {
        return cancelled;
    }

    @Override
    public final boolean isComplete()
    {
        synchronized (this.lock)
        {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful()
    {
        synchronized (this.lock)
        {
            // A completed task with a null result still counts as successful; cancelled and failed
            // tasks do not.
            if (this.completed && !cancelled && this.exception == null)
            {
                return true;
            }
            return false;
        }
    }

    @Override
    public final Task onSuccessTask(Executor executor, SuccessContinuation successContinuation)
    {
        PendingTask pendingTask = new PendingTask();
        this.listeners.enqueue(new ContinueWithTaskDispatch(executor, successContinuation, pendingTask));
        notifyIfComplete();
        return pendingTask;
    }

    /**
     * Same as the executor overload, but with TaskExecutors.immediate passed as the executor.
     */
    @Override
    public final Task onSuccessTask(SuccessContinuation successContinuation)
    {
        PendingTask pendingTask = new PendingTask();
        this.listeners.enqueue(new ContinueWithTaskDispatch(TaskExecutors.immediate, successContinuation, pendingTask));
        notifyIfComplete();
        return pendingTask;
    }

    public final void setException(Exception exception)
    {
        // The null check runs before the lock, so a null exception throws without touching the
        // task's state.
        Preconditions.checkNotNull(exception, Hd47efa63._se_v1("").intern());
        synchronized (this.lock)
        {
            checkNotComplete();
            this.completed = true;
            this.exception = exception;
        }
        this.listeners.flush(this);
    }

    /**
     * Null is a valid result. A task that is already completed in any way throws
     * DuplicateTaskCompletionException and keeps its first outcome.
     */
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

    /**
     * Cancellation sets completed and cancelled but no exception. A cancelled task therefore
     * reports null from getException and throws CancellationException from getResult.
     */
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

    /**
     * Unlike the try methods' false return for a completed task, this still throws on a null
     * exception, because the null check comes before the completed test.
     */
    public final boolean trySetException(Exception exception)
    {
        Preconditions.checkNotNull(exception, Hd47efa63._se_v1("").intern());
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
        // T is inferred as RuntimeException at the call site and the cast is erased, so checked
        // throwables pass through without a throws clause.
        throw (T) thrown;
    }
}
