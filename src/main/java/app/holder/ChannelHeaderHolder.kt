/*
 * Keeps a Context, an AvatarView and a WKChannel that may be null in private fields.
 */
package app.holder

import android.content.Context
import com.chat.base.ui.components.AvatarView
import com.xinbida.wukongim.entity.WKChannel

class ChannelHeaderHolder(
    private val context: Context,
    private val avatar: AvatarView,
    private val channel: WKChannel?,
)
