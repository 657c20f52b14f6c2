/*
 * Bundles a name, a byte kind, an ImageView, a container View and a ShapeBlurView, with kind and
 * container kept private.
 */
package app.holder

import android.view.View
import android.widget.ImageView
import com.chat.base.views.blurview.ShapeBlurView

class ProfileCardHolder(
    val name: String,
    private val kind: Byte,
    val avatar: ImageView,
    private val container: View,
    val blurView: ShapeBlurView,
)
