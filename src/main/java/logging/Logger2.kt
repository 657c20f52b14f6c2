/*
 * Sends view, object, state, lifecycle and focus events to a single debug-log call. Each override
 * builds its message by joining fixed strings with its arguments, using a fixed string in place of
 * any null argument. It then passes the message to log with a fixed tag. log writes only when both
 * the tag and the message are non-empty and Config.EnableLogging is set, so that flag silences
 * every path.
 */
package logging

import android.text.TextUtils
import android.util.Log
import android.view.View
import apkmanager.stringen.v1.Hd47efa63
import callbacks.DescriptorFilter
import callbacks.ObjectLogger
import callbacks.StateLogger
import callbacks.ViewLogger
import debug.Config
import model.Loggable

object Logger2 : ViewLogger,
                 ObjectLogger,
                 StateLogger,
                 DescriptorFilter {

    /**
     * Every line is written under this class's simple name, and the caller's tag becomes part of
     * the message text instead.
     */
    private val TAG: String = Logger2::class.java.simpleName

    fun log(tag: String, message: String) {
        if (
            !TextUtils.isEmpty(tag) &&
            !TextUtils.isEmpty(message) &&
            Config.EnableLogging
        ) {
            Log.d(TAG, tag + Hd47efa63._se_v1("").intern() + message)
        }
    }

    override fun logView(view: View?) {
        val message = Hd47efa63._se_v1("").intern() +
                (view?.toString() ?: Hd47efa63._se_v1("").intern())
        log(Hd47efa63._se_v1("").intern(), message)
    }

    override fun logObject(obj: Loggable?) {
        val message = Hd47efa63._se_v1("").intern() +
                (obj?.toString() ?: Hd47efa63._se_v1("").intern())
        log(Hd47efa63._se_v1("").intern(), message)
    }

    /**
     * The boolean and the int are joined by string concatenation, so they appear as true/false and
     * as decimal digits.
     */
    override fun logState(isRegistered: Boolean, compatibilityWarnings: Int) {
        val message = Hd47efa63._se_v1("").intern() + isRegistered +
                Hd47efa63._se_v1("").intern() + compatibilityWarnings
        log(Hd47efa63._se_v1("").intern(), message)
    }

    override fun logStart() {
        log(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern())
    }

    override fun logStop() {
        log(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern())
    }

    override fun logDetails(
        loggable: Loggable?,
        isNone: Boolean,
        compatPassedCount: Int,
        compatFailedCount: Int,
        compatErrorCount: Int,
        compatDiscardedCount: Int
    ) {
        // The elvis operator covers the whole bracketed chain, so isNone and the four counts
        // appear only when loggable is null; a non-null loggable adds just its toString.
        val message = Hd47efa63._se_v1("").intern() +
                (loggable?.toString() ?: (Hd47efa63._se_v1("").intern() + isNone +
                        Hd47efa63._se_v1("").intern() + compatPassedCount +
                        Hd47efa63._se_v1("").intern() + compatFailedCount +
                        Hd47efa63._se_v1("").intern() + compatErrorCount +
                        Hd47efa63._se_v1("").intern() + compatDiscardedCount))
        log(Hd47efa63._se_v1("").intern(), message)
    }

    override fun onFocusChange(view: View?, focused: Boolean) {
        val message = Hd47efa63._se_v1("").intern() + focused + Hd47efa63._se_v1("").intern()
        log(Hd47efa63._se_v1("").intern(), message)
    }
}
