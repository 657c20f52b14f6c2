/*
 * Groups an AvatarView, its FrameLayout container and a WKChannel with a pinned flag, all private.
 */
package app.holder

import android.widget.FrameLayout
import com.chat.base.ui.components.AvatarView
import com.xinbida.wukongim.entity.WKChannel

class ChannelAvatarHolder(
    private val container: FrameLayout,
    private val channel: WKChannel,
    private val avatar: AvatarView,
    private val pinned: Boolean
)
