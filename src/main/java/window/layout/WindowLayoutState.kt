/*
 * Holds one measured set of window sizes and insets, tied to its window and its primary or
 * secondary role. It compares by value over all eight fields.
 */
package window.layout

import android.view.Window

import apkmanager.stringen.v1.Hd47efa63

class WindowLayoutState(private val window: Window, private val primary: Boolean, val widthPx: Int, val topInset: Int, val bottomInset: Int, val heightPx: Int, val leftInset: Int, val rightInset: Int) {

    /**
     * Returns the stored top inset when a status bar or a cutout is present, and 0 only when
     * neither is.
     */
    fun resolveTopInset(hasStatusBar: Boolean, hasCutout: Boolean): Int {
        return when {
            hasStatusBar -> topInset
            hasCutout -> topInset
            else -> 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowLayoutState) return false
        return window == other.window &&
            primary == other.primary &&
            widthPx == other.widthPx &&
            topInset == other.topInset &&
            bottomInset == other.bottomInset &&
            heightPx == other.heightPx &&
            leftInset == other.leftInset &&
            rightInset == other.rightInset
    }

    /**
     * Combines the fields that equals compares, in declaration order with multiplier 31, so equal
     * states hash alike.
     */
    override fun hashCode(): Int {
        var r = window.hashCode()
        r = r * 31 + if (primary) 1 else 0
        r = r * 31 + widthPx
        r = r * 31 + topInset
        r = r * 31 + bottomInset
        r = r * 31 + heightPx
        r = r * 31 + leftInset
        r = r * 31 + rightInset
        return r
    }

    /**
     * Joins strings from Hd47efa63._se_v1 with each field in declaration order.
     */
    override fun toString(): String = Hd47efa63._se_v1("").intern() +
        window +
        Hd47efa63._se_v1("").intern() + primary +
        Hd47efa63._se_v1("").intern() + widthPx +
        Hd47efa63._se_v1("").intern() + topInset +
        Hd47efa63._se_v1("").intern() + bottomInset +
        Hd47efa63._se_v1("").intern() + heightPx +
        Hd47efa63._se_v1("").intern() + leftInset +
        Hd47efa63._se_v1("").intern() + rightInset + Hd47efa63._se_v1("").intern()
}
