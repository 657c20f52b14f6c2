/*
 * Renders call-record chat messages, content type 21. X inflates the call-record row, and bindView
 * shapes the bubble from the neighbouring messages. t0 fills the icon, tint, label and click
 * action from the WKCallRecordContent payload. The click redials through RtcSignalManager with the
 * message's channel and the recorded call type. Both binding methods look their views up by id and
 * return quietly when one is missing.
 */
package app.chat.provider

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.BubbleLayout
import com.chat.uikit.chat.msgmodel.WKCallRecordContent
import com.chat.uikit.rtc.RtcSignalManager
import app.model.ChatMessageItem
import app.res.ColorRes
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds

class CallRecordProvider : WKChatBaseProvider() {
    override fun X(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return LayoutInflater.from(context).inflate(LayoutIds.chat_item_call_record, parentView, false)
    }

    override fun bindView(v: View, data: ChatMessageItem, fromType: WKChatIteMsgFromType) {
        super.bindView(v, data, fromType)
        val bubbleLayout: BubbleLayout = v.findViewById(ViewIds.bubbleLayout) ?: return
        val parentMsg = data.previousMsg
        val msg = data.message
        // getMsgBgType picks the bubble background from the previous, current and next messages;
        // 21 is the same value getContentType returns.
        bubbleLayout.setBubbleType(getMsgBgType(parentMsg, msg, data.nextMsg), fromType, 21)
    }

    override fun t0(position: Int, v: View, data: ChatMessageItem, fromType: WKChatIteMsgFromType) {
        val msg = data.message
        val content =
            msg?.baseContentMsgModel as? WKCallRecordContent ?: return
        val iconView: ImageView = v.findViewById(ViewIds.callIconIv) ?: return
        val tvContent: TextView = v.findViewById(ViewIds.contentTv) ?: return

        // Only callType 1 counts as video; any other value, e.g. 0 or 2, shows the audio icon.
        val isAudio = content.callType != 1
        iconView.setImageResource(
            if (isAudio) DrawableIds.ic_call_audio else DrawableIds.ic_call_video
        )

        // One color drives both the icon tint and the label, so sent rows use send_text_color and
        // received rows use receive_text_color.
        val iconColor = ContextCompat.getColor(
            context,
            if (fromType == WKChatIteMsgFromType.SEND) ColorRes.send_text_color else ColorRes.receive_text_color
        )
        iconView.imageTintList = ColorStateList.valueOf(iconColor)
        tvContent.setTextColor(iconColor)
        tvContent.text = content.getDisplayContent()

        val bubbleLayout: BubbleLayout? = v.findViewById(ViewIds.bubbleLayout)
        // The listener captures this bind's content, so a click uses the callType that was
        // displayed.
        bubbleLayout?.setOnClickListener {
            val clickMsg = data.message
            // Only channelType 1 starts a call; a null message or any other channel type makes the
            // click do nothing.
            if (clickMsg == null || clickMsg.channelType.toInt() != 1) return@setOnClickListener
            val channelId = clickMsg.channelID
            if (channelId.isNullOrEmpty()) return@setOnClickListener
            // The recorded callType is passed through unchanged, so the redial uses the same type
            // value as the record.
            RtcSignalManager.getInstance().startCall(context, channelId, content.callType)
        }
    }

    override fun getContentType(): Int {
        return 21
    }
}
