/*
 * Binds global message rows for a quick adapter. Every item is cast to GlobalMessage, then the row
 * gets a 40-size avatar for the channel, the channel's HTML name, content text chosen by
 * contentType, and a relative day label from the timestamp.
 */
package app.conversation

import android.text.Html
import android.widget.TextView
import apkmanager.stringen.v1.Hd47efa63
import app.res.LayoutIds
import app.res.ViewIds
import app.util.DateHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.entity.GlobalMessage
import com.chat.base.ui.components.AvatarView

class ConversationAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(LayoutIds.itemGlobalMessage) {
    override fun convert(holder: BaseViewHolder, item: Any?) {
        // The unchecked cast throws ClassCastException for null or for any item that is not a
        // GlobalMessage.
        convertMessage(holder, item as GlobalMessage)
    }

    protected fun convertMessage(
        holder: BaseViewHolder,
        item: GlobalMessage
    ) {
        val avatarView = holder.getView<AvatarView>(ViewIds.avatarView)
        avatarView.setSize(40f)
        avatarView.showAvatar(item.channel.channel_id, item.channel.channel_type)
        holder.setText(ViewIds.nameTv, Html.fromHtml(item.channel.htmlName, 0))
        val textView: TextView = holder.getView(ViewIds.contentTv)
        // Type 1 renders htmlText and type 8 renders the HTML of one named field; flag 0 is the
        // legacy HTML mode.
        when (item.contentType) {
            1 -> {
                textView.text = Html.fromHtml(item.htmlText, 0)
            }
            8 -> {
                textView.text = Html.fromHtml(
                    item.getHtmlWithField(
                        Hd47efa63._se_v1("").intern()
                    ),
                    0
                )
            }
            else -> {
                // Clears the text so a recycled holder doesn't keep the previous row's content.
                textView.text = ""
            }
        }
        // The timestamp is scaled by 1000 before formatting, so a value of 60 reaches the
        // formatter as 60000.
        holder.setText(
            ViewIds.timeTv,
            DateHelper.getInstance().formatDayRelative(item.timestamp * 1000)
        )
    }

}
