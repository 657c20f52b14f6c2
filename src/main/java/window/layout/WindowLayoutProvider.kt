/*
 * Tracks window layout metrics for a context and window, caching one WindowLayoutState for the
 * primary role and one for the secondary role. The role, fullscreen and floating flags are read
 * from DeviceInfo at construction and again on every resolveLayout call, so they reflect the
 * latest call.
 */
package window.layout

import android.content.Context
import android.content.res.Configuration
import android.view.Window

import device.info.DeviceInfo

class WindowLayoutProvider(private val context: Context, val window: Window) {

    private var primaryLayout: WindowLayoutState? = null

    private var secondaryLayout: WindowLayoutState? = null

    var isPrimary = false
        private set

    var isFullscreen = false
        private set

    var isFloating = false
        private set

    var isLargeScreen = false
        private set

    init {
        // Computed only here and never in resolveLayout. It is true when the screen size class is
        // large or bigger.
        isLargeScreen = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        isPrimary = DeviceInfo.isPrimary(context)
        isFullscreen = DeviceInfo.isFullscreen(context, window)
        isFloating = DeviceInfo.isFloating(window)
    }

    fun resolveLayout(isCache: Boolean = false): WindowLayoutState {
        isPrimary = DeviceInfo.isPrimary(context)
        isFullscreen = DeviceInfo.isFullscreen(context, window)
        isFloating = DeviceInfo.isFloating(window)
        // The flags are refreshed before the cache check, so the cached state is chosen by the
        // current role. Without isCache the window is measured again and that role's slot is
        // replaced.
        if (isCache && isPrimary && primaryLayout != null) return primaryLayout!!
        if (isCache && !isPrimary && secondaryLayout != null) return secondaryLayout!!
        val inset = DeviceInfo.getTopInset(context, window)
        val w = DeviceInfo.getWidthPx(window)
        val h = DeviceInfo.getBottomInset(window)
        // A bottom inset equal to the width counts as no inset; for example, width 1080 and bottom
        // 1080 give 0.
        var bottomInset = if (h == w) 0 else h
        val heightPx = DeviceInfo.getHeightPx(window)
        val leftInset = DeviceInfo.getLeftInset(window)
        val rightInset = DeviceInfo.getRightInset(context)
        return if (isPrimary) {
            primaryLayout = WindowLayoutState(window, true, w, inset, bottomInset, heightPx, leftInset, rightInset)
            primaryLayout!!
        } else {
            secondaryLayout = WindowLayoutState(window, false, w, inset, bottomInset, heightPx, leftInset, rightInset)
            secondaryLayout!!
        }
    }
}
