/*
 * Holds a Context privately beside a public list whose element type is left open.
 */
package app.holder

import android.content.Context

class ContextEntries(private val context: Context, val entries: List<*>)
