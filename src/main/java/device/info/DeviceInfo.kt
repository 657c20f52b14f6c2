package device.info

import android.app.Activity
import android.content.Context
import android.view.Display
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** A device's SDK level, release, model, brand and ROM version (RomDetector fills them); the companion reads the window's size and the system bars' insets around it, in pixels. */
class DeviceInfo {
    var sdkInt: Int = 0
    var release: String = ""
    var model: String = ""
    var brand: String = ""
    var romVersion: String = ""

    companion object {
        /** Whether the window is on the device's own display (not an external or virtual one). */
        fun isPrimary(context: Context): Boolean {
            val display = (context as? Activity)?.windowManager?.defaultDisplay
            return display == null || display.displayId == Display.DEFAULT_DISPLAY
        }

        fun isFullscreen(context: Context, window: Window): Boolean =
            window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0

        fun isFloating(window: Window): Boolean = window.isFloating

        fun getTopInset(context: Context, window: Window): Int =
            insets(window)?.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())?.top ?: 0

        fun getBottomInset(window: Window): Int =
            insets(window)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

        fun getLeftInset(window: Window): Int =
            insets(window)?.getInsets(WindowInsetsCompat.Type.systemBars())?.left ?: 0

        fun getRightInset(context: Context): Int =
            (context as? Activity)?.window?.let { insets(it) }?.getInsets(WindowInsetsCompat.Type.systemBars())?.right ?: 0

        fun getWidthPx(window: Window): Int =
            window.decorView.width.takeIf { it > 0 } ?: window.context.resources.displayMetrics.widthPixels

        fun getHeightPx(window: Window): Int =
            window.decorView.height.takeIf { it > 0 } ?: window.context.resources.displayMetrics.heightPixels

        private fun insets(window: Window): WindowInsetsCompat? = ViewCompat.getRootWindowInsets(window.decorView)
    }
}
