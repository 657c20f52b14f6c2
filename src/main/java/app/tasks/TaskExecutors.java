package app.tasks;

import java.util.concurrent.Executor;

/** The executors the task classes hand their listeners to. */
final class TaskExecutors
{
    /** Runs on the main thread. */
    static final Executor immediate = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD;

    /** Runs on the calling thread. */
    static final Executor background = Runnable::run;

    private TaskExecutors()
    {
    }
}
