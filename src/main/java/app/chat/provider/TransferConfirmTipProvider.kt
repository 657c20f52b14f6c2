/*
 * Renders a transfer-confirmation tip as one TextView whose whole text gets a rounded background
 * span. The text comes from the message's decoded WKTransferConfirmTipContent. When that gives
 * null or empty text and the raw content string is present, the raw JSON is parsed and decoded
 * into a fresh model instead. createContentView returns null and bindContentView is empty, so all
 * binding happens in convert.
 */
package app.chat.provider

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import apkmanager.stringen.v1.Hd47efa63

import app.model.ChatMessageItem
import app.res.ColorRes
import app.res.LayoutIds
import app.res.ViewIds
import app.util.UiUtils

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.ui.components.RoundBackgroundSpan
import com.chat.uikit.chat.msgmodel.WKTransferConfirmTipContent

import org.json.JSONObject

class TransferConfirmTipProvider : WKChatBaseProvider() {
    override val layoutId: Int
        get() = LayoutIds.transferConfirmTipLayout

    override val itemViewType: Int
        get() = 2004

    override fun createContentView(
        parentView: ViewGroup,
        chatIteMsgFromType: WKChatIteMsgFromType
    ): View? {
        return null
    }

    override fun bindContentView(
        position: Int,
        itemView: View,
        data: ChatMessageItem,
        chatIteMsgFromType: WKChatIteMsgFromType
    ) {
    }

    override fun convert(helper: BaseViewHolder, messageItem: ChatMessageItem) {
        super.convert(helper, messageItem)
        val content = helper.getView<TextView>(ViewIds.tipContentText)
        // The safe cast yields null when the model is missing or of another type, which leaves
        // display null so the JSON fallback can run.
        val msg = messageItem.wkMsg?.baseContentMsgModel as? WKTransferConfirmTipContent
        var display = msg?.getDisplayContent()
        // Fall back to decoding the raw message JSON when the model has no text
        if (display.isNullOrEmpty() && !messageItem.wkMsg?.content.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(messageItem.wkMsg?.content ?: "")
                // Decoding only proceeds when the JSON holds an object under the key returned by
                // Hd47efa63._se_v1; otherwise display stays null or empty and the view ends up
                // with empty text.
                if (jsonObject.optJSONObject(Hd47efa63._se_v1("").intern()) != null) {
                    display = WKTransferConfirmTipContent().apply {
                        decodeMsg(jsonObject)
                    }.getDisplayContent()
                }
            } catch (e: Exception) {
                // Malformed JSON is caught here and printed, leaving display unchanged.
                e.printStackTrace()
            }
        }
        val spannableString = SpannableString(display ?: "")
        // The span is applied only to non-empty text, and it covers the full range from 0 to
        // length.
        if (spannableString.isNotEmpty()) {
            spannableString.setSpan(
                RoundBackgroundSpan(
                    ContextCompat.getColor(context, ColorRes.tipBackground),
                    UiUtils.dpToPixels(5f),
                    UiUtils.dpToPixels(10f)
                ),
                0,
                spannableString.length,
                0
            )
        }
        // The text is assigned even when empty, so a reused view never keeps an earlier row's tip.
        content.text = spannableString
    }
}
