package app.util;

import android.os.SystemClock;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** A thread of ThreadPool: runs the tasks posted to it in order, until it is shut down. */
class PoolWorker extends Thread {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private volatile long lastActiveTime = SystemClock.elapsedRealtime();

    PoolWorker(String name) {
        super(name);
        setDaemon(true);
    }

    /** Queues a task, starting the thread with the first one. */
    synchronized void post(Runnable task) {
        tasks.add(task);
        if (getState() == State.NEW) {
            start();
        }
    }

    long getLastActiveTime() {
        return lastActiveTime;
    }

    void shutdown() {
        interrupt();
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                Runnable task = tasks.take();
                task.run();
                lastActiveTime = SystemClock.elapsedRealtime();
            }
        } catch (InterruptedException ignored) {
            // shut down
        }
    }
}
