/*
 * Keeps the coordinates of the latest double tap that an Android GestureDetector reports, next to
 * enabled and active flags and a tap counter.
 */
package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

/**
 * Records the position of double taps.
 */
class GestureHandler constructor(
        private val context: Context,
        private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop * 2,
        private val slop: Int = 0,
        private val listener: Listener
    ) {
    private var enabled = true
    private var active = true

    private var tapCount: Int = 0

    private var lastX = 0f
    private var lastY = 0f

    /**
     * Only onDoubleTap is overridden. Each double tap overwrites lastX and lastY and sets tapCount
     * to 1 rather than incrementing it.
     */
    private var detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            lastX = e.x
            lastY = e.y
            tapCount = 1
            return true
        }
    })


    /**
     * Uses the same defaults as the primary constructor: twice the system scaled touch slop, and a
     * slop of 0.
     */
    constructor(context: Context, listener: Listener)
            : this(context, ViewConfiguration.get(context).scaledTouchSlop * 2, 0, listener)

    companion object

    interface Listener {
    }
}
