package callbacks

import android.view.View
import model.Loggable

/** Logs a view. */
interface ViewLogger {
    fun logView(view: View?)
}

/** Logs an object and its compatibility details. */
interface ObjectLogger {
    fun logObject(obj: Loggable?)

    fun logDetails(
        loggable: Loggable?,
        isNone: Boolean,
        compatPassedCount: Int,
        compatFailedCount: Int,
        compatErrorCount: Int,
        compatDiscardedCount: Int
    )
}

/** Logs the registration state and its start and stop. */
interface StateLogger {
    fun logState(isRegistered: Boolean, compatibilityWarnings: Int)

    fun logStart()

    fun logStop()
}

/** Hears a view's focus change. */
interface DescriptorFilter : View.OnFocusChangeListener
