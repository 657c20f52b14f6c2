/*
 * Thin static wrappers over TBaseLogger. Each one builds the tag from the same fixed prefix plus
 * the caller's tag and passes the message through unchanged, so all channel logs share one tag
 * prefix.
 */
package com.tencent.tpns.mqttchannel.core.common.support;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

/**
 * Logging helpers that prefix each tag before handing it to TBaseLogger.
 */
public class LogHelper {
    public static void logDebug(String str, String str2) {
        TBaseLogger.d(Hd47efa63._se_v1("").intern() + str, str2);
    }

    public static void logError(String str, String str2, Throwable th) {
        TBaseLogger.e(Hd47efa63._se_v1("").intern() + str, str2, th);
    }

    public static void logInfo(String str, String str2) {
        TBaseLogger.i(Hd47efa63._se_v1("").intern() + str, str2);
    }

    /**
     * Verbose output goes to TBaseLogger.ii, not to a separate verbose level.
     */
    public static void logVerbose(String str, String str2) {
        TBaseLogger.ii(Hd47efa63._se_v1("").intern() + str, str2);
    }

    public static void logWarn(String str, String str2) {
        TBaseLogger.w(Hd47efa63._se_v1("").intern() + str, str2);
    }

    /**
     * Same tag handling as logError, but without a throwable, for error messages that have no
     * exception.
     */
    public static void logErrorMessage(String str, String str2) {
        TBaseLogger.e(Hd47efa63._se_v1("").intern() + str, str2);
    }
}
