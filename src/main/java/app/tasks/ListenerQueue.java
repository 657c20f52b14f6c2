package app.tasks;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

/** Listeners of a task, waiting until the task has completed. */
final class ListenerQueue
{
    /** One queued listener; told once the task has completed. */
    interface Entry
    {
        void dispatch(Task task);
    }

    private final ArrayDeque<Entry> queue = new ArrayDeque<>();

    void enqueue(Entry entry)
    {
        synchronized (queue)
        {
            queue.add(entry);
        }
    }

    void flush(Task task)
    {
        while (true)
        {
            Entry entry;
            synchronized (queue)
            {
                entry = queue.poll();
            }
            if (entry == null)
            {
                return;
            }
            entry.dispatch(task);
        }
    }
}
