/*
 * Runs one background thread that carries out connect and disconnect requests against the service
 * one at a time, keeping only the newest pending request. Callers stamp a request with
 * elapsed-realtime nanoseconds, store it through enqueue and notify queueLock. The run loop peeks
 * the current request, calls service.connect or disconnect, and on success waits on waitLock for
 * up to 20 s unless wakeUp releases it first. Each request is then cleared only if nothing newer
 * replaced it, and after a 200 ms pause the loop takes the next one or blocks on queueLock until
 * new work arrives.
 */
package com.tencent.tpns.mqttchannel.core.services.dispatch;

import android.os.SystemClock;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.core.common.inf.IMqttCallback;
import com.tencent.tpns.mqttchannel.core.services.IMqttServiceImpl;

public class MqttDispatchThread extends Thread {

    /**
     * 动作执行后等待结果的锁定对象
     **/
    private Object waitLock = new Object();

    /**
     * 完成通知的锁定对象
     **/
    private Object doneLock = new Object();

    /**
     * 请求队列的锁定对象，分发线程在此等待新请求
     **/
    private Object queueLock = new Object();

    /**
     * 当前待处理的最新请求
     **/
    private volatile MqttRequest currentRequest;

    private IMqttServiceImpl service;

    public MqttDispatchThread(IMqttServiceImpl service) {
        setName(Hd47efa63._se_v1("").intern());
        this.service = service;
    }

    /**
     * Waits on waitLock for the given milliseconds, using 20 000 ms when the value is zero or
     * negative; run passes -1, so a successful action waits up to 20 s unless wakeUp notifies
     * earlier. Interruption and other errors are logged and swallowed.
     */
    private void waitLong(long sendInterval) {
        try {
            if (sendInterval <= 0)
                sendInterval = 20 * 1000;
            synchronized (waitLock) {
                waitLock.wait(sendInterval);
            }
        } catch (Throwable e) {
            Logger.e("", Hd47efa63._se_v1("").intern() + e);
        }
    }

    /**
     * 如果请求仍是当前请求，则清除
     **/
    private void clearIfCurrent(MqttRequest request) {
        if (request == null) {
            Logger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        }

        // Requests are matched by timestamp, not identity: if enqueue replaced the request while
        // it was running, the timestamps differ and the newer request stays for the next peek.
        if (currentRequest != null && request != null && currentRequest.timestamp == request.timestamp) {
            currentRequest = null;
        }
    }

    private void notifyQueue() {
        try {
            // Wakes the run loop if it is blocked in queueLock.wait with nothing pending.
            synchronized (queueLock) {
                queueLock.notifyAll();
            }
        } catch (Throwable e) {
            Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e);
        }
    }

    /**
     * 当前最新请求
     **/
    private MqttRequest peek() {
        // Returns the pending request without removing it; it stays until clearIfCurrent drops it
        // after dispatch.
        if (currentRequest != null) {
            return currentRequest;
        }
        return null;
    }

    /**
     * 唤醒等待结果的线程
     **/
    public void wakeUp() {
        try {
            synchronized (waitLock) {
                waitLock.notifyAll();
            }
        } catch (Throwable e) {
            Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e);
        }
    }

    /**
     * Same wait as waitLong but with a 10 000 ms default; wakeUp releases callers waiting here as
     * well.
     */
    public void waitQuick(long sendInterval) {
        try {
            if (sendInterval <= 0)
                sendInterval = 10 * 1000;
            synchronized (waitLock) {
                waitLock.wait(sendInterval);
            }
        } catch (Throwable e) {
            Logger.e("", Hd47efa63._se_v1("").intern() + e);
        }
    }

    public void enqueueConnect(IMqttCallback listener) {
        try {
            MqttRequest request = new MqttRequest();
            request.callback = listener;
            // Type 1 means connect; run treats every other type as a disconnect.
            request.type = 1;
            // elapsedRealtimeNanos is monotonic, so a later request gets a larger timestamp and
            // wins in enqueue.
            request.timestamp = SystemClock.elapsedRealtimeNanos();
            enqueue(request);
            notifyQueue();

        } catch (Throwable e) {
            String errorMsg = Hd47efa63._se_v1("").intern() + e;
            Logger.d(Hd47efa63._se_v1("").intern(), errorMsg);
        }
    }

    /**
     * 添加请求，只保留最新的动作
     **/
    public void enqueue(MqttRequest request) {
        final String TAG = Hd47efa63._se_v1("").intern();
        if (request == null) {
            Logger.d(TAG, Hd47efa63._se_v1("").intern());
        }

        if (this.currentRequest == null) {
            Logger.d(TAG, Hd47efa63._se_v1("").intern());
            this.currentRequest = request;
        } else {
            // Only a strictly newer timestamp replaces the pending request; for example, a pending
            // connect stamped 100 followed by a disconnect stamped 250 leaves only the disconnect
            // to be dispatched next.
            if (currentRequest.timestamp < request.timestamp) {
                this.currentRequest = request;
            }
        }

    }

    /**
     * Wakes every thread waiting on doneLock.
     */
    public void notifyDone() {

        try {
            synchronized (doneLock) {
                doneLock.notifyAll();
            }
        } catch (Throwable e) {
            Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e);
        }
    }

    public void enqueueDisconnect(IMqttCallback listener) {
        try {
            MqttRequest request = new MqttRequest();
            request.callback = listener;
            request.type = 2;
            request.timestamp = SystemClock.elapsedRealtimeNanos();
            enqueue(request);
            notifyQueue();

        } catch (Throwable e) {
            String errorMsg = Hd47efa63._se_v1("").intern() + e;
            Logger.d(Hd47efa63._se_v1("").intern(), errorMsg);
        }
    }

    @Override
    public void run() {
        super.run();
        // The outer loop has no exit; a failure in one pass is logged and the thread goes on to
        // the wait below.
        while (true) {

            try {

                MqttRequest request = peek();

                while (request != null) {
                    final String TAG = Hd47efa63._se_v1("").intern();
                    boolean needWait = false;
                    final boolean actionSuccess;
                    Logger.d(TAG, Hd47efa63._se_v1("").intern());

                    if (request.type == 1) {
                        actionSuccess = service.connect(request);
                        if (actionSuccess) {
                            Logger.d(TAG, Hd47efa63._se_v1("").intern());
                            needWait = true;
                        }
                    } else {
                        actionSuccess = service.disconnect(request);
                        if (actionSuccess) {
                            Logger.d(TAG, Hd47efa63._se_v1("").intern());
                            needWait = true;
                        }
                    }

                    if (actionSuccess) {

                        // 等待结果，可被 wakeUp 提前唤醒
                        if (needWait) {
                            waitLong(-1);
                        }

                        // If the service still reports connecting once the wait ends, whether by
                        // timeout or wakeUp, the connecting flag is cleared and the state is set
                        // to UNKOWN.
                        if (request.type == 1) {
                            // 等待后仍处于连接中，则重置连接状态
                            if (service.isConnecting()) {
                                Logger.d(TAG, Hd47efa63._se_v1("").intern());
                                service.setConnecting(false);
                                service.setConnectState(MqttConnectState.UNKOWN);
                            }
                        }

                    } else {
                        Logger.d(TAG, Hd47efa63._se_v1("").intern());
                    }

                    // Clearing after the action rather than before keeps any request enqueued
                    // while this one ran.
                    clearIfCurrent(request);

                    // 睡眠一会，进下一次发送
                    Logger.d(TAG, Hd47efa63._se_v1("").intern());
                    try {
                        // Pause of 200 ms between consecutive requests; an interruption here is
                        // ignored.
                        Thread.sleep(200);
                    } catch (Throwable e) {

                    }
                    request = peek();
                }

            } catch (Throwable e) {
                Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e);
            }

            try {
                Logger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                // Checks for pending work under queueLock before waiting; the wait has no timeout,
                // so only a notifyAll on queueLock resumes the loop.
                synchronized (queueLock) {
                    if (peek() == null) {
                        queueLock.wait();
                    }
                }
            } catch (Throwable e) {
                Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + e);
            }

        }
    }

}
