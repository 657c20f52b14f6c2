// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

import android.os.Handler;
import android.os.HandlerThread;

/** The SDK's one worker thread: tasks run on it in order, now or after a delay, and can be taken back. */
public final class CommonWorkingThread {
    private static CommonWorkingThread instance;
    private final Handler handler;

    private CommonWorkingThread() {
        HandlerThread thread = new HandlerThread("CommonWorkingThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized CommonWorkingThread getInstance() {
        if (instance == null) {
            instance = new CommonWorkingThread();
        }
        return instance;
    }

    public boolean execute(TTask task) {
        return handler.post(task);
    }

    public boolean execute(TTask task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }

    public void remove(TTask task) {
        handler.removeCallbacks(task);
    }
}
