/*
 * Java-callable static entry points onto the View debounce extensions. The first three run the
 * debounce check and the listener right away, while clickOnView installs a click listener that
 * checks on each tap.
 */
package app.click

import android.view.View

object ClickDebounce {
    // 默认点击间隔（毫秒）
    var delayMillis = 1000
        /**
         * Only this object may assign it, and nothing here does, so it stays 1000 ms.
         */
        private set

    @JvmStatic
    fun clickWithDelay(view: View, delayMillis: Int, listener: View.OnClickListener) {
        view.debounceClick(delayMillis, listener = listener)
    }

    @JvmStatic
    fun clickScoped(view: View, delayMillis: Int, scoped: Boolean, listener: View.OnClickListener) {
        view.debounceClick(delayMillis, scoped, listener)
    }

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) {
        view.debounceClick(delayMillis, listener = listener)
    }

    @JvmStatic
    fun clickOnView(
        view: View,
        listener: View.OnClickListener
    ) {
        view.bindClick(listener = listener)
    }
}
