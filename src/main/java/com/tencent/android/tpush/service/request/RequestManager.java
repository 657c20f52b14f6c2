/*
 * Sends protocol packets over the shared channel held by ConfigCenter, after first making sure
 * that channel is connected. request sends the serialized packet under its type string.
 * sendWithSequence instead publishes a JSON wrapper that carries an increasing sequence number,
 * the type and the body. Both send paths use ResponseCallback, which picks the listener's success
 * or failure by the sign of the code and then passes the code to reportResult. reportResult
 * throttles error reports through two static flags shared across calls.
 */
package com.tencent.android.tpush.service.request;

import android.content.Context;
import android.os.Process;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.config.ConfigCenter;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.service.protocol.ProtocolPacket;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.tpns.mqttchannel.api.MqttConnectState;
import com.tencent.tpns.mqttchannel.api.OnMqttCallback;

import org.json.JSONObject;

public class RequestManager {
    /**
     * Seeded once from generateId; each sendWithSequence takes the current value and then
     * increments it, without synchronization.
     */
    private long sequence = generateId();
    /**
     * Lets code -1103 be reported only once until a result with code 0 sets the flag again.
     */
    private static volatile boolean reportPending = true;
    /**
     * Cleared by the first -3 or -4 report, after which those codes are no longer reported.
     */
    private static volatile boolean timeoutReportPending = true;

    private RequestManager() {
    }

    private interface ResultCallback {
        void onSuccess();

        void onFailure(int code, String desc);
    }

    static class ResponseCallback extends OnMqttCallback {
        private Context context;
        private RequestListener listener;
        private ProtocolPacket packet;

        ResponseCallback(Context context, RequestListener listener, ProtocolPacket packet) {
            this.context = context.getApplicationContext();
            this.listener = listener;
            this.packet = packet;
        }

        @Override
        public void callback(int code, String desc) {
            // Zero and positive codes both count as success; only negative codes go to onFailure.
            if (code >= 0) {
                listener.onSuccess(code, desc, packet);
            } else {
                listener.onFailure(code, desc, packet);
            }
            // Runs after the listener on both paths, so every response is also seen by the
            // throttled error reporting.
            RequestManager.reportResult(context, code, desc, requestId, packet);
        }
    }

    private void connect(final Context context, final ResultCallback callback) {
        TLogger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

        try {
            ConfigCenter.getInstance().mqttChannel.checkConnection(new OnMqttCallback() {
                @Override
                public void callback(int code, String desc) {
                    String info = Hd47efa63._se_v1("").intern() + code + Hd47efa63._se_v1("").intern() + desc;
                    TLogger.d(Hd47efa63._se_v1("").intern(), info);
                    // Code 0 means the connection check passed, and the send goes ahead at once.
                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        // Otherwise query the connect state, reconnect if not connected, and go on either way
                        ConfigCenter.getInstance().mqttChannel.getConnectState(new OnMqttCallback() {
                            @Override
                            public void callback(int code, String desc) {
                                // Because of short-circuiting, valueOf(desc) runs only when code
                                // is 0; a failed state query, or any state other than CONNECTED or
                                // SUBTOPICS, starts a reconnect.
                                if (code != 0 || (MqttConnectState.valueOf(desc) != MqttConnectState.CONNECTED
                                        && MqttConnectState.valueOf(desc) != MqttConnectState.SUBTOPICS)) {
                                    ConfigCenter.getInstance().mqttChannel.startConnect(null);
                                }
                                // Called whatever the state was, so the send goes ahead even while
                                // a reconnect is still in progress.
                                callback.onSuccess();
                            }
                        });
                    }
                }
            });
        } catch (Throwable e) {
            // Only exceptions thrown synchronously by checkConnection reach here; they become
            // failure code -801 with the exception message attached.
            callback.onFailure(-801, Hd47efa63._se_v1("").intern() + e.getMessage());
        }
    }

    /**
     * Builds a sequence seed from the clock and the process id. Example: pid 12345 gives 345, and
     * time 250000000123 mod 10^11 gives 50000000123. That becomes 50000000123345, and the result
     * is 50000000123345000. The largest result is about 10^17, well inside the long range.
     */
    private long generateId() {
        int pid = Process.myPid();
        pid = pid % 1000;
        long now = System.currentTimeMillis();
        now = now % 100000000000L;
        now = now * 1000 + pid;
        return now * 1000;
    }

    private static void reportResult(Context context, int code, String desc, long id, ProtocolPacket pkg) {
        try {
            // A success only re-arms the -1103 flag and reports nothing.
            if (code == 0) {
                reportPending = true;
                return;
            }

            switch (code) {
                case -1103:
                    if (reportPending) {
                        reportPending = false;
                        ServiceStat.reportErrCode(context, code, desc, id, pkg.getType().getStr());
                    }
                    break;
                case -4:
                case -3:
                    if (timeoutReportPending) {
                        timeoutReportPending = false;
                        ServiceStat.reportErrCode(context, code, desc, id, pkg.getType().getStr());
                    }
                    break;
                default:
                    // Codes from 1010001 to 1010999 are never reported. For example, 1010500 is
                    // skipped, while 1010000 and 1011000 are reported.
                    if (code <= 1010000 || code >= 1011000) {
                        ServiceStat.reportErrCode(context, code, desc, id, pkg.getType().getStr());
                    }
                    break;
            }
        } catch (Throwable e) {
            // Swallows any failure in reporting so that it cannot break the response callback that
            // called it.
            TLogger.e("", "" + e.getMessage());
        }
    }

    public void request(final Context context, final ProtocolPacket packet, final RequestListener listener) {
        connect(context, new ResultCallback() {
            @Override
            public void onSuccess() {
                JSONObject data = null;

                // Serialize packet
                try {
                    data = packet.toJson(context);
                } catch (Throwable e) {
                    TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                    String errMsg = Hd47efa63._se_v1("").intern();
                    // A serialization failure is reported with id 0 and code -101, then returns
                    // before anything is sent.
                    ServiceStat.reportErrCode(context, -101, errMsg, 0, packet.getType().getStr());
                    if (listener != null) {
                        listener.onFailure(-101, errMsg, packet);
                    }
                    return;
                }

                try {
                    ConfigCenter.getInstance().mqttChannel.sendRequest(packet.getType().getStr(), data, new ResponseCallback(context, listener, packet));
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onFailure(-801, Hd47efa63._se_v1("").intern() + e.getMessage(), packet);
                    }
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                if (listener != null) {
                    listener.onFailure(code, desc, packet);
                }
                // A connect failure goes both to the listener and to the throttled reporting, with
                // id 0.
                reportResult(context, code, desc, 0, packet);
            }
        });
    }

    public void sendWithSequence(final Context context, final ProtocolPacket packet, final RequestListener listener) {
        connect(context, new ResultCallback() {
            @Override
            public void onSuccess() {
                JSONObject wrapper = new JSONObject();

                try {
                    // Post-increment, so the first message carries the seed from generateId
                    // unchanged.
                    wrapper.put(Hd47efa63._se_v1("").intern(), sequence++);
                } catch (Throwable e) {
                    TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                    if (listener != null) {
                        listener.onFailure(-101, Hd47efa63._se_v1("").intern(), packet);
                    }
                    return;
                }

                try {
                    wrapper.put(Hd47efa63._se_v1("").intern(), packet.getType().getStr());
                    wrapper.put(Hd47efa63._se_v1("").intern(), packet.toJson(context));
                } catch (Throwable e) {
                    TLogger.ee(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
                    if (listener != null) {
                        listener.onFailure(-101, Hd47efa63._se_v1("").intern(), packet);
                    }
                    return;
                }

                try {
                    ConfigCenter.getInstance().mqttChannel.publish(Hd47efa63._se_v1("").intern(), wrapper.toString(),
                            new ResponseCallback(context, listener, packet));
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onFailure(-801, Hd47efa63._se_v1("").intern() + e.getMessage(), packet);
                    }
                }
            }

            // Unlike request, a connect failure here goes only to the listener and is never
            // reported.
            @Override
            public void onFailure(int code, String desc) {
                if (listener != null) {
                    listener.onFailure(code, desc, packet);
                }
            }
        });
    }

    /**
     * The holder class is initialized on first access, so the JVM's class-initialization rules
     * build the single instance lazily and thread-safely without explicit locking.
     */
    public static RequestManager getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static RequestManager instance = new RequestManager();
    }
}
