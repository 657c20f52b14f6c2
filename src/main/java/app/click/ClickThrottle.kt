/*
 * Throttles clicks by keeping the last accepted uptime as a view tag, by default on the Activity's
 * decor view so that every view on one screen shares one time window. debounceClick makes the
 * decision, bindClick calls it from setOnClickListener, and findActivity locates the Activity.
 */
package app.click

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.View
import android.view.View.OnClickListener
import app.core.TagKeys

/**
 * 防抖
 */
fun View.debounceClick(delay: Int = ClickDebounce.delayMillis, scoped: Boolean = true, listener: OnClickListener) {
    val target = if (scoped) {
        // If the context chain has no Activity, or scoped is false, the view's own tag is used.
        findActivity()?.window?.decorView
    } else {
        null
    } ?: this
    // A missing tag, or one that is not a Long, counts as 0, so the first click passes once uptime
    // exceeds the delay.
    val lastClickTime = target.getTag(TagKeys.clickTime) as? Long ?: 0L
    // With delay 1000 and a last click at 5000, a click at 5600 gives 600 and is dropped; one at
    // 6000 passes and stores 6000.
    if (SystemClock.uptimeMillis() - lastClickTime >= delay) {
        target.setTag(TagKeys.clickTime, SystemClock.uptimeMillis())
        listener.onClick(this)
    }
}

private fun View.findActivity(): Activity? {
    var ctx: Context? = context
    // Walks the baseContext chain until it finds an Activity, and returns null when it reaches a
    // context that is not a wrapper.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

fun View.bindClick(
    delayMillis: Int? = ClickDebounce.delayMillis,
    scopeActivity: Boolean? = true,
    listener: OnClickListener? = null
) {
    // A null listener returns before setOnClickListener, so the view's current listener is left in
    // place.
    listener ?: return
    this.setOnClickListener {
        debounceClick(
            delay = delayMillis ?: ClickDebounce.delayMillis,
            scoped = scopeActivity ?: true,
            listener
        )
    }
}
