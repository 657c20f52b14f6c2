package com.chat.base.msgitem

import android.view.View
import android.view.ViewGroup
import app.model.ChatMessageItem
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.config.AppConfig
import com.chat.base.views.BubbleLayout
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R

/**
 * Base of the chat-row providers. The default row holds a bubble; a provider gives the content view that goes
 * into it, or its own whole row (a null content view with its own layoutId), and binds its content.
 * The providers name these steps in more than one way; each name is an open step that convert runs.
 */
abstract class WKChatBaseProvider : BaseItemProvider<ChatMessageItem>() {
    override val layoutId: Int
        get() = R.layout.chat_item_base

    /** The content view that goes into the bubble, or null for a row without one. */
    open fun X(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? = null

    open fun createContentView(parentView: ViewGroup, chatIteMsgFromType: WKChatIteMsgFromType): View? = null

    /** Binds the message to the row. */
    open fun t0(position: Int, v: View, data: ChatMessageItem, fromType: WKChatIteMsgFromType) {}

    open fun bindContentView(position: Int, itemView: View, data: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {}

    override fun convert(helper: BaseViewHolder, item: ChatMessageItem) {
        val fromType = if (item.message?.fromUID != null && item.message.fromUID == AppConfig.getInstance().uid)
            WKChatIteMsgFromType.SEND else WKChatIteMsgFromType.RECEIVED
        val bubble = helper.itemView.findViewById<BubbleLayout?>(R.id.bubbleLayout)
        if (bubble != null) {
            bubble.removeAllViews()
            val content = X(bubble, fromType) ?: createContentView(bubble, fromType)
            if (content != null) {
                bubble.addView(content)
            }
            bubble.setBubbleNormalColor(if (fromType == WKChatIteMsgFromType.SEND) R.color.bubble_send else R.color.bubble_received)
        }
        val position = helper.bindingAdapterPosition
        t0(position, helper.itemView, item, fromType)
        bindContentView(position, helper.itemView, item, fromType)
    }
}
