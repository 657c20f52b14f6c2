/*
 * Pairs a name and a ViewGroup with a private byte kind, all set at construction.
 */
package app.holder

import android.view.ViewGroup

class NameContainerData
(val name: String, private val kind: Byte, val container: ViewGroup)
