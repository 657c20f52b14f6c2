/*
 * Patterns and colors are built on first read and then reused, so a bad pattern or color string
 * throws at first access, not at load.
 */
package app.notification

import android.graphics.Color
import apkmanager.stringen.v1.Hd47efa63
import java.util.regex.Pattern

/*
 * Regex patterns and colors, created lazily.
 */

private val firstPattern: Pattern by lazy {
    Pattern.compile(Hd47efa63._se_v1("").intern())
}

private val secondPattern: Pattern by lazy {
    Pattern.compile(Hd47efa63._se_v1("").intern())
}

private val firstColor by lazy { Color.parseColor(Hd47efa63._se_v1("").intern()) }

private val secondColor by lazy { Color.parseColor(Hd47efa63._se_v1("").intern()) }

/**
 * Uses find, so a match anywhere in the text counts, not only a match of the whole text.
 */
internal fun CharSequence.containsFirstPattern(): Boolean = firstPattern.matcher(this).find()
