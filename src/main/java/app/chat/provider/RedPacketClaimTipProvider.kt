/*
 * Shows a red-packet claim tip as plain text on a rounded colored background rather than in a
 * bubble. X returns null, so the row comes from layoutId, and convert does all the binding.
 * convert first takes the text from the already decoded WKRedPacketClaimTipContent. Only when that
 * text is null or empty does it decode the raw JSON content into a fresh
 * WKRedPacketClaimTipContent. t0 is empty.
 */
package app.chat.provider

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import apkmanager.stringen.v1.Hd47efa63
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.ui.components.RoundBackgroundSpan
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent
import org.json.JSONObject
import app.util.UiUtils
import app.model.ChatMessageItem
import app.res.ColorRes
import app.res.LayoutIds
import app.res.ViewIds

class RedPacketClaimTipProvider : WKChatBaseProvider() {
    override fun X(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return null
    }

    override fun convert(helper: BaseViewHolder, uiChatMsgItemEntity: ChatMessageItem) {
        super.convert(helper, uiChatMsgItemEntity)

        val contentTv = helper.getView<TextView>(ViewIds.contentTv)
        val redPacketClaimTipContent =
            uiChatMsgItemEntity.message?.baseContentMsgModel as? WKRedPacketClaimTipContent
        var displayContent = redPacketClaimTipContent?.getDisplayContent()
        // The fallback runs only when the decoded model gave no text and the raw content is
        // non-empty, so a missing or wrong-typed model can still display.
        if (displayContent.isNullOrEmpty() && !uiChatMsgItemEntity.message?.content.isNullOrEmpty()) {
            try {
                val memberJSONObject = JSONObject(uiChatMsgItemEntity.message.content)
                // The fallback needs an object under this key, yet decodeMsg is given the whole
                // top-level JSON object rather than that nested one.
                val redPacketMemberJSONObject = memberJSONObject.optJSONObject(Hd47efa63._se_v1("").intern())
                if (redPacketMemberJSONObject != null) {
                    WKRedPacketClaimTipContent().apply {
                        decodeMsg(memberJSONObject)
                        displayContent = this.getDisplayContent()
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON is only logged, and displayContent stays null or empty.
                e.printStackTrace()
            }
        }

        // orEmpty turns a null text into an empty string, so the row shows nothing instead of
        // failing.
        val spannableString = SpannableString(displayContent.orEmpty())
        if (spannableString.isNotEmpty()) {
            // The span runs from 0 to the full length, with 5dp and 10dp passed to
            // RoundBackgroundSpan; the isNotEmpty check skips styling empty text.
            spannableString.setSpan(
                RoundBackgroundSpan(
                    ContextCompat.getColor(context, ColorRes.claim_tip_color),
                    UiUtils.dpToPixels(5f),
                    UiUtils.dpToPixels(10f)
                ), 0, spannableString.length, 0
            )
        }
        contentTv.text = spannableString
    }

    override fun t0(position: Int, v: View, data: ChatMessageItem, fromType: WKChatIteMsgFromType) {}

    override val layoutId: Int get() {
        return LayoutIds.chat_item_red_packet_claim_tip
    }

    override val itemViewType: Int get() {
        return 2003
    }
}
