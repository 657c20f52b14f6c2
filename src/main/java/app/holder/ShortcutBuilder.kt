/*
 * Keeps a name and a Context privately and declares no other members.
 */
package app.holder

import android.content.Context

class ShortcutBuilder(private val name: String, private val context: Context)
