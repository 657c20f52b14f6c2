/*
 * Gathers a FrameLayout, a WKChatIteMsgFromType value, a ChatAdapter and an item list that may be
 * null, all private.
 */
package app.holder

import android.widget.FrameLayout
import com.chat.base.msg.ChatAdapter
import com.chat.base.msgitem.WKChatIteMsgFromType

class MessageListHolder(
    private val container: FrameLayout,
    private val fromType: WKChatIteMsgFromType,
    private val adapter: ChatAdapter,
    private val items: List<*>?,
)
