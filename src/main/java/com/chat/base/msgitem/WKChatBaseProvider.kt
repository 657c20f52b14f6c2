package com.chat.base.msgitem

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.model.ChatMessageItem
import app.readcount.ReadCountStore
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.config.AppConfig
import com.chat.base.msg.ChatAdapter
import com.chat.base.views.BubbleLayout
import com.xinbida.wukongim.entity.WKMsg
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R

/**
 * Base of the chat-row providers. The default row holds a bubble; a provider gives the content view that goes
 * into it, or its own whole row (a null content view with its own layoutId), and binds its content.
 * The providers name these steps in more than one way; each name is an open step that convert runs.
 */
abstract class WKChatBaseProvider : BaseItemProvider<ChatMessageItem>() {
    override val layoutId: Int
        get() = R.layout.chat_item_base

    /** The content type that the row shows. */
    override val itemViewType: Int
        get() = getContentType()

    open fun getContentType(): Int = ChatAdapter.UNKNOWN

    /** The content view that goes into the bubble, or null for a row without one. */
    open fun X(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? = null

    open fun createContentView(parentView: ViewGroup, chatIteMsgFromType: WKChatIteMsgFromType): View? = null

    open fun createItemView(parentView: ViewGroup, chatIteMsgFromType: WKChatIteMsgFromType): View? = null

    /** Binds the message to the row. */
    open fun t0(position: Int, v: View, data: ChatMessageItem, fromType: WKChatIteMsgFromType) {}

    open fun bindContentView(position: Int, itemView: View, data: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {}

    open fun bindContent(position: Int, view: View, uiChatMsgItemEntity: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {}

    open fun bindData(position: Int, holder: View, model: ChatMessageItem, iteMsgFromType: WKChatIteMsgFromType) {}

    /** Shapes and colours the bubble. */
    open fun bindBubbleBackground(holder: View, data: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {}

    open fun bindView(view: View, uiChatMsgItemEntity: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {}

    /** Binds the row around the content. */
    open fun bindCellView(position: Int, holder: View, data: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {}

    open fun onBindBubble(position: Int, view: View, uiChatMsgItemEntity: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {}

    open fun updateItemView(position: Int, view: View, model: ChatMessageItem, iteMsgFromType: WKChatIteMsgFromType) {}

    open fun onBindView(position: Int, contentView: View, parentLayout: ChatMessageItem, fromType: WKChatIteMsgFromType) {}

    /** Refreshes what changed on a row (its send or download state) without binding it anew. */
    open fun refreshData(model: ChatMessageItem, clickView: View, iteMsgFromType: WKChatIteMsgFromType) {}

    open fun refreshStatus(parentLayout: ChatMessageItem, contentView: View, fromType: WKChatIteMsgFromType) {}

    /** Puts a row's content on its sender's side. */
    fun setupContainer(container: LinearLayout, item: ChatMessageItem) {
        container.gravity = if (fromType(item) == WKChatIteMsgFromType.SEND) Gravity.END else Gravity.START
    }

    /** Where the message stands in a run of messages from one sender. */
    fun getMsgBgType(previous: WKMsg?, current: WKMsg?, next: WKMsg?): BubbleLayout.BgType {
        val samePrevious = previous != null && previous.fromUID == current?.fromUID
        val sameNext = next != null && next.fromUID == current?.fromUID
        return when {
            samePrevious && sameNext -> BubbleLayout.BgType.MIDDLE
            samePrevious -> BubbleLayout.BgType.LAST
            sameNext -> BubbleLayout.BgType.FIRST
            else -> BubbleLayout.BgType.SINGLE
        }
    }

    /** Gives the bubble the colour of its side of the chat. */
    fun bindBubbleView(bubble: BubbleLayout, data: ChatMessageItem) {
        bubble.setBubbleNormalColor(if (fromType(data) == WKChatIteMsgFromType.SEND) R.color.bubble_send else R.color.bubble_received)
    }

    fun setupBubbleView(bubble: BubbleLayout, data: ChatMessageItem) = bindBubbleView(bubble, data)

    fun getViewWidth(fromType: WKChatIteMsgFromType, data: ChatMessageItem): Int = getContentViewWidth(fromType, data)

    fun bindLayout(container: LinearLayout, item: ChatMessageItem) = setupContainer(container, item)

    /** The widest a message's content may be: most of the screen's width. */
    fun getContentViewWidth(fromType: WKChatIteMsgFromType, data: ChatMessageItem): Int =
        (context.resources.displayMetrics.widthPixels * 0.75).toInt()

    private fun fromType(item: ChatMessageItem): WKChatIteMsgFromType =
        if (item.message?.fromUID != null && item.message.fromUID == AppConfig.getInstance().uid)
            WKChatIteMsgFromType.SEND else WKChatIteMsgFromType.RECEIVED

    override fun convert(helper: BaseViewHolder, item: ChatMessageItem) {
        val fromType = fromType(item)
        val bubble = helper.itemView.findViewById<BubbleLayout?>(R.id.msgBubble)
        if (bubble != null) {
            bubble.removeAllViews()
            val content = X(bubble, fromType) ?: createContentView(bubble, fromType) ?: createItemView(bubble, fromType)
            if (content != null) {
                bubble.addView(content)
            }
            bindBubbleView(bubble, item)
            bubble.setBubbleType(getMsgBgType(item.previousMsg, item.message, item.nextMsg), fromType, item.message.type)
            bindBubbleBackground(helper.itemView, item, fromType)
            bindView(helper.itemView, item, fromType)
        }
        // an own message that the server numbered shows how many have read it
        helper.itemView.findViewById<TextView?>(R.id.readCountTv)?.let { readCount ->
            val own = fromType == WKChatIteMsgFromType.SEND && !item.message.messageID.isNullOrEmpty()
            readCount.visibility = if (own) View.VISIBLE else View.GONE
            if (own) readCount.text = context.getString(R.string.read_count, ReadCountStore.getInstance().getReadCount(item.message.messageID))
        }
        val position = helper.bindingAdapterPosition
        bindCellView(position, helper.itemView, item, fromType)
        onBindBubble(position, helper.itemView, item, fromType)
        updateItemView(position, helper.itemView, item, fromType)
        onBindView(position, helper.itemView, item, fromType)
        t0(position, helper.itemView, item, fromType)
        bindContentView(position, helper.itemView, item, fromType)
        bindContent(position, helper.itemView, item, fromType)
        bindData(position, helper.itemView, item, fromType)
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessageItem, payloads: List<Any>) {
        refreshData(item, helper.itemView, fromType(item))
        refreshStatus(item, helper.itemView, fromType(item))
    }
}
