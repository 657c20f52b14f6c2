/*
 * Binds chat list rows to their layouts. The row kinds are a title, a channel, a channel with a
 * message and a footer, plus a blank row that gets no data. The base adapter picks the layout from
 * each item's itemType and calls convert, which passes straight to bindItem.
 */
package chat.messagelist

import android.text.Html
import android.widget.TextView

import apkmanager.stringen.v1.Hd47efa63

import app.res.LayoutIds
import app.res.ViewIds
import app.util.DateHelper

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.ui.components.AvatarView

class ChatMessageAdapter : BaseMultiItemQuickAdapter<MessageListItem, BaseViewHolder>() {
    init {
        // Type -1 has a layout but no branch in bindItem, so its rows are inflated and left
        // unbound.
        addItemType(-1, LayoutIds.itemBlank)
        addItemType(0, LayoutIds.itemTitle)
        addItemType(1, LayoutIds.itemChannel)
        addItemType(2, LayoutIds.itemChannelMessage)
        addItemType(3, LayoutIds.itemFooter)
    }

    protected fun bindItem(holder: BaseViewHolder, item: MessageListItem) {
        if (item.itemType == 0) {
            holder.setText(ViewIds.title, item.text)
            return
        }
        // Channel rows and message rows share the avatar and name binding, and both need a
        // non-null channel.
        if (item.itemType == 1 || item.itemType == 2) {
            val avatarView = holder.getView<AvatarView>(ViewIds.avatar)
            avatarView.setSize(40f)
            avatarView.showAvatar(item.channel?.channel_id, item.channel!!.channel_type)
            holder.setText(
                ViewIds.name,
                Html.fromHtml(item.channel.getHtmlName(), Html.FROM_HTML_MODE_LEGACY)
            )
            if (item.itemType == 2) {
                val contentText = holder.getView<TextView>(ViewIds.content)
                // Only content types 1 and 8 set the content text; any other type, or a null
                // message, leaves the view's text as it was.
                when (item.message?.contentType) {
                    1 -> {
                        contentText.text = Html.fromHtml(
                            item.message!!.htmlText,
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    }

                    8 -> {
                        contentText.text = Html.fromHtml(
                            item.message!!.getHtmlWithField(Hd47efa63._se_v1("").intern()),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    }
                }
                // The timestamp is scaled by 1000 before formatting, so 90 becomes 90000.
                holder.setText(
                    ViewIds.time,
                    DateHelper.getInstance().formatDayRelative(item.message!!.timestamp * 1000)
                )
            }
        } else if (item.itemType == 3) {
            holder.setText(ViewIds.footer, item.text)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MessageListItem) {
        bindItem(holder, item)
    }
}
