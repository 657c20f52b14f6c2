/*
 * Supplies a static row: the chat_item_unknown layout under item view type -1. X returns null and
 * t0 binds nothing, so the layout is shown exactly as inflated.
 */
package app.chat.provider

import android.view.View
import android.view.ViewGroup
import app.model.ChatMessageItem
import app.res.LayoutIds
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType

class UnknownMsgProvider : WKChatBaseProvider() {
    override fun X(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return null
    }

    override fun t0(position: Int, v: View, data: ChatMessageItem, fromType: WKChatIteMsgFromType) {}

    override val layoutId: Int get() {
        return LayoutIds.chat_item_unknown
    }

    override val itemViewType: Int get() {
        return -1
    }
}
