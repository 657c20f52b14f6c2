/*
 * Wraps TLogger with a tag and a per-level check, and prefixes each text message with the calling
 * thread and source position found on the current stack. Both constructors set level to
 * Log.VERBOSE, and nothing in this class changes it, so every level check passes. The enabled flag
 * gates only the *IfEnabled variants, which forward to the plain methods.
 */
package com.tencent.android.tpush.stat.metrics;

import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.logging.TLogger;

/**
 * Logging utility that prefixes messages with caller information.
 */
public final class StatLogger {
    private String tag;
    private boolean enabled;
    private int level;

    /**
     * Walks the stack from the top and skips native frames, Thread frames (getStackTrace itself)
     * and StatLogger frames. The first remaining frame is the code that called the logger. The
     * result holds thread name, thread id, file name and line number, or null if no frame
     * qualifies.
     */
    private String getCallerInfo() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces == null) {
            return null;
        }

        for (StackTraceElement st : traces) {
            if (!st.isNativeMethod() && !st.getClassName().equals(Thread.class.getName())
                    && !st.getClassName().equals(StatLogger.class.getName())) {
                return Hd47efa63._se_v1("").intern() + Thread.currentThread().getName() + Hd47efa63._se_v1("").intern() + Thread.currentThread().getId()
                        + Hd47efa63._se_v1("").intern() + st.getFileName() + Hd47efa63._se_v1("").intern() + st.getLineNumber() + Hd47efa63._se_v1("").intern();
            }
        }
        return null;
    }

    public StatLogger() {
        this.tag = Hd47efa63._se_v1("").intern();
        this.enabled = true;
        this.level = Log.VERBOSE;
    }

    public StatLogger(String tag) {
        this.enabled = true;
        this.level = Log.VERBOSE;
        this.tag = tag;
    }

    public void info(Object msg) {
        if (level <= Log.INFO) {
            String msgStr = null;
            String caller = getCallerInfo();
            // msg must be non-null on this path, since toString is called on it; the concatenation
            // path accepts null.
            if (caller == null) {
                msgStr = msg.toString();
            } else {
                msgStr = caller + Hd47efa63._se_v1("").intern() + msg;
            }
            TLogger.i(tag, msgStr);
        }
    }

    public void errorThrowable(Throwable tr) {
        if (level <= Log.ERROR) {
            // Logs with an empty message and leaves the detail to the throwable's own trace.
            TLogger.e(tag, "", tr);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void infoIfEnabled(Object msg) {
        if (isEnabled()) {
            info(msg);
        }
    }

    public void errorThrowableIfEnabled(Throwable tr) {
        if (isEnabled()) {
            errorThrowable(tr);
        }
    }

    public void warn(Object msg) {
        if (level <= Log.WARN) {
            String msgStr = null;
            String caller = getCallerInfo();
            if (caller == null) {
                msgStr = msg.toString();
            } else {
                msgStr = caller + Hd47efa63._se_v1("").intern() + msg;
            }
            TLogger.w(tag, msgStr);
        }
    }

    public void warnIfEnabled(Object msg) {
        if (isEnabled()) {
            warn(msg);
        }
    }

    public void error(Object msg) {
        if (level <= Log.ERROR) {
            String msgStr = null;
            String caller = getCallerInfo();
            if (caller == null) {
                msgStr = msg.toString();
            } else {
                msgStr = caller + Hd47efa63._se_v1("").intern() + msg;
            }
            TLogger.e(tag, msgStr);
        }
    }

    public void errorIfEnabled(Object msg) {
        if (isEnabled()) {
            error(msg);
        }
    }

    public void debug(Object msg) {
        if (level <= Log.DEBUG) {
            String msgStr = null;
            String caller = getCallerInfo();
            if (caller == null) {
                msgStr = msg.toString();
            } else {
                msgStr = caller + Hd47efa63._se_v1("").intern() + msg;
            }
            TLogger.d(tag, msgStr);
        }
    }

    public void debugIfEnabled(Object msg) {
        if (isEnabled()) {
            debug(msg);
        }
    }

}
