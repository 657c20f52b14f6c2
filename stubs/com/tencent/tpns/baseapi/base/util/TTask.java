// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.base.util;

/** A piece of work for the SDK's worker thread. */
public abstract class TTask implements Runnable {
    private final String name;

    public TTask() {
        this("TTask");
    }

    public TTask(String name) {
        this.name = name;
    }

    public abstract void TRun();

    @Override
    public void run() {
        TRun();
    }

    @Override
    public String toString() {
        return name;
    }
}
