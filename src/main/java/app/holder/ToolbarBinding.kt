/*
 * Bundles an activity, a container and a title with a private byte mode.
 */
package app.holder

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

class ToolbarBinding(
    val activity: AppCompatActivity,
    val container: ViewGroup,
    val title: String,
    private val mode: Byte,
)
