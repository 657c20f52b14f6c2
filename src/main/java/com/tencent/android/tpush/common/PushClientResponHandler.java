/*
 * Matches broadcast replies to broadcast requests and delivers them to callbacks. sendRequest
 * stamps each outgoing intent with a System.nanoTime value, keeps its listener in pendingListeners
 * under that stamp and schedules a timeout TTask on CommonWorkingThread, remembered in
 * timeoutTasks. onReceive copies the incoming intent and moves the work onto that same worker
 * thread. One action fans out to every listener in listeners through dispatchResponse; any other
 * reply is matched by its stamp to a pending listener, and its timeout is cancelled. Callers use
 * the one shared instance from getInstance, and sendRequest registers the receiver before its
 * first broadcast.
 */
package com.tencent.android.tpush.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.TTask;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushClientResponHandler extends BroadcastReceiver {
    /**
     * Requests still awaiting a reply or a timeout, keyed by the stamp written into their intent.
     */
    private Map<Long, ResponseListener> pendingListeners = new ConcurrentHashMap<>();
    /**
     * Listeners for the broadcast action handled by dispatchResponse; all of them fire on one such
     * reply and are then dropped.
     */
    private Map<Object, ResponseListener> listeners = new ConcurrentHashMap<>();
    private Map<Long, TTask> timeoutTasks = new ConcurrentHashMap<>();
    /**
     * Stays null until registration succeeds, so a failed attempt is tried again on the next call.
     */
    private volatile Boolean registered = null;

    /**
     * The instance is created when InstanceHolder is first loaded, on the first call here.
     */
    public static PushClientResponHandler getInstance() {
        return InstanceHolder.instance;
    }

    public void register(Context context) {
        if (this.registered == null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                filter.addAction(Hd47efa63._se_v1("").intern());
                // Registers the shared instance rather than this, so replies always reach the maps
                // that sendRequest filled.
                BroadcastAgent.registerReceiver(context, getInstance(), filter, 
                        4);
                this.registered = new Boolean(true);
            } catch (Throwable e) {
                Logger.e(Hd47efa63._se_v1("").intern(), 
                        Hd47efa63._se_v1("").intern(), e);
            }
        }
    }

    /**
     * Calls onResponse on each listener in listeners and empties the map, so each one fires once
     * per reply. A key that is a TTask is first taken off CommonWorkingThread, which stops work
     * queued under that key. ConcurrentHashMap iteration allows entries added during the loop to
     * be visited or skipped.
     */
    public void dispatchResponse(Context context, Intent resp) {
        String TAG = Hd47efa63._se_v1("").intern();
        try {
            Logger.d(TAG, 
                    Hd47efa63._se_v1("").intern() + 
                    this.listeners.size());
            Iterator<Map.Entry<Object, ResponseListener>> it = this.listeners
                    .entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, ResponseListener> entry = it.next();
                try {
                    Object key = entry.getKey();
                    if ((key instanceof TTask)) {
                        CommonWorkingThread.getInstance().remove(
                                (TTask) key);
                    }
                } catch (Throwable ignored) {
                }
                try {
                    ResponseListener listener = entry.getValue();
                    Logger.d(TAG, 
                            Hd47efa63._se_v1("").intern() + listener);
                    if (listener != null) {
                        listener.onResponse(context, resp);
                    }
                } catch (Throwable e) {
                    Logger.e(TAG, 
                            Hd47efa63._se_v1("").intern(), e);
                } finally {
                    // Removal sits in finally so a listener that throws is still dropped and is
                    // not called again on the next reply.
                    it.remove();
                }
            }
            Logger.d(TAG, 
                    Hd47efa63._se_v1("").intern() + this.listeners.size());
        } catch (Throwable e) {
            Logger.e(TAG, 
                    Hd47efa63._se_v1("").intern(), e);
        }
    }

    /**
     * The stamp links the reply to this request: the replying side must send it back in the same
     * extra, which onReceive reads. With a null listener the broadcast still goes out, but no
     * reply is tracked and no timeout is set.
     */
    public void sendRequest(final Context context, final Intent intent,
            final ResponseListener listener) {
        register(context);
        long stamp = System.nanoTime();
        if (intent != null) {
            intent.putExtra(Hd47efa63._se_v1("").intern(), 
                    stamp);
        }
        BroadcastAgent.sendBroadcast(context, intent);
        String TAG = Hd47efa63._se_v1("").intern() + stamp + 
                Hd47efa63._se_v1("").intern() + intent.toString();
        String logTag = Hd47efa63._se_v1("").intern();
        Logger.d(logTag, TAG);
        final long requestId = stamp;
        if (listener != null) {
            // The listener is stored before the timeout is queued, so the timeout task can always
            // look it up by requestId.
            this.pendingListeners.put(Long.valueOf(requestId), listener);

            TTask tTask = new TTask() {
                @Override
                public void TRun() {
                    // If onReceive has already handled the reply, this lookup returns null and the
                    // task only logs. Otherwise the entries are removed before onTimeout runs, so
                    // a reply that arrives later finds nothing to match.
                    ResponseListener listener = 
                            (ResponseListener) PushClientResponHandler.this.pendingListeners
                                    .get(Long.valueOf(requestId));
                    String end = Hd47efa63._se_v1("").intern();
                    String TAG = Hd47efa63._se_v1("").intern();
                    if (listener != null) {
                        Logger.d(TAG, 
                                Hd47efa63._se_v1("").intern() + 
                                requestId + end + intent.toString());

                        PushClientResponHandler.this.pendingListeners.remove(Long
                                .valueOf(requestId));
                        PushClientResponHandler.this.timeoutTasks.remove(Long
                                .valueOf(requestId));
                        listener.onTimeout(context, intent);
                    } else {
                        Logger.d(TAG, 
                                Hd47efa63._se_v1("").intern() + 
                                requestId + end + intent.toString());
                    }
                }
            };
            this.timeoutTasks.put(Long.valueOf(requestId), tTask);
            // The deadline is the delay of 180000 passed to the worker thread.
            CommonWorkingThread.getInstance().execute(tTask, 
                    180000L);
        } else {
            Logger.w(logTag, "");
        }
    }

    public void removeListener(Object obj) {
        String TAG = Hd47efa63._se_v1("").intern();
        String prefix = Hd47efa63._se_v1("").intern();
        Logger.d(TAG, 
                prefix + obj);
        try {
            this.listeners.remove(obj);
        } catch (Throwable e) {
            Logger.d(TAG, 
                    prefix + obj);
        }
    }

    /**
     * A null key or listener is logged and ignored. A key already present has its listener
     * replaced.
     */
    public void addListener(Object obj, ResponseListener l) {
        if ((obj == null) || (l == null)) {
            Logger.w(Hd47efa63._se_v1("").intern(), 
                    Hd47efa63._se_v1("").intern());
            return;
        }
        this.listeners.put(obj, l);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The worker task reads from its own copy of the intent and of its extras bundle, not the
        // instance the system passed in. If copying the bundle fails, the copy keeps the extras
        // that the Intent copy constructor gave it.
        final Intent copy = new Intent(intent);
        try {
            if (intent.getExtras() != null) {
                Bundle newB = new Bundle(intent.getExtras());
                copy.replaceExtras(newB);
            }
        } catch (Throwable t) {
        }
        // The application context outlives this callback, and the queued task may run after
        // onReceive returns.
        final Context appContext = context.getApplicationContext();

        TTask tTask = new TTask() {
            @Override
            public void TRun() {

                String TAG = Hd47efa63._se_v1("").intern() + 
                        copy.toString();
                String logTag = Hd47efa63._se_v1("").intern();
                Logger.d(logTag, TAG);
                String action = copy.getAction();
                if (Hd47efa63._se_v1("").intern().equals(action)) {
                    PushClientResponHandler.this.dispatchResponse(appContext, copy);
                    return;
                }
                // -1 marks a reply with no stamp. It cannot be matched to a request, so it is
                // logged and dropped.
                long stamp = copy.getLongExtra(
                        Hd47efa63._se_v1("").intern(), -1L);
                if (stamp == -1L) {
                    Logger.w(logTag, 
                            Hd47efa63._se_v1("").intern() + 
                            copy.toString());
                    return;
                }
                PushClientResponHandler.ResponseListener listener = 
                        (PushClientResponHandler.ResponseListener) PushClientResponHandler.this.pendingListeners
                                .get(Long.valueOf(stamp));
                if (listener != null) {
                    // The pending entry goes before onResponse is called, so a timeout task that
                    // runs now finds no listener and does not call onTimeout.
                    PushClientResponHandler.this.pendingListeners.remove(Long.valueOf(stamp));
                    listener.onResponse(appContext, copy);
                    TTask task = 
                            (TTask) PushClientResponHandler.this.timeoutTasks.get(Long
                                    .valueOf(stamp));
                    if (task != null) {
                        Logger.d(logTag, 
                                Hd47efa63._se_v1("").intern() + 
                                stamp);

                        // The timeout is cancelled and forgotten only after a reply has been
                        // delivered. If no task is recorded, that fact is only logged.
                        CommonWorkingThread.getInstance().remove(task);
                        PushClientResponHandler.this.timeoutTasks.remove(Long
                                .valueOf(stamp));
                    } else {
                        Logger.w(logTag, 
                                Hd47efa63._se_v1("").intern() + 
                                stamp);
                    }
                } else {
                    Logger.w(logTag, 
                            Hd47efa63._se_v1("").intern() + 
                            copy.toString());
                }
            }
        };
        CommonWorkingThread.getInstance().execute(tTask);
    }

    /**
     * Callback for sendRequest: onResponse gets the copied reply intent, and onTimeout gets the
     * original request intent.
     */
    public static abstract interface ResponseListener {
        public abstract void onResponse(Context context, Intent intent);

        public abstract void onTimeout(Context context, Intent intent);
    }

    public static class InstanceHolder {
        public static PushClientResponHandler instance = new PushClientResponHandler();
    }
}
