/*
 * Handles the packet info fetch started when a red packet row is tapped, and uses the fresh data
 * to choose between the open dialog and the detail screen. The dialog is shown only when the
 * current user is neither the sender nor listed among the claims. In every other case, and on any
 * error, openDetail runs instead. When the dialog reports a result, insertClaimTip marks the
 * packet claimed in ClaimCache, inserts a claim tip message into the chat channel and repaints the
 * row.
 */
package app.chat.provider

import android.view.View
import android.widget.LinearLayout
import app.callback.RequestCallback
import app.model.ChatMessageItem
import com.chat.base.config.AppConfig
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent
import com.chat.uikit.chat.msgmodel.WKRedPacketContent
import com.chat.uikit.wallet.RedPacketOpenDialog
import com.chat.uikit.wallet.entity.WalletClaimResult
import com.chat.uikit.wallet.entity.WalletRedPacket

class PacketFetchCallback(
    private val openDetail: () -> Unit,
    private val provider: RedPacketItemProvider,
    private val content: WKRedPacketContent,
    private val senderName: String,
    private val item: ChatMessageItem,
    private val packetContainer: LinearLayout,
    private val view: View
) : RequestCallback<WalletRedPacket> {

    companion object {
        private fun insertClaimTip(
            content: WKRedPacketContent,
            item: ChatMessageItem,
            senderName: String,
            packetContainer: LinearLayout,
            provider: RedPacketItemProvider,
            view: View,
            result: WalletClaimResult
        ) {
            RedPacketItemProvider.ClaimCache.markClaimed(content.packetId)

            val binding = item.binding
            val currentUid = AppConfig.getInstance().uid
            // Falls back to the uid when the user info is null or its name is empty.
            val currentName = AppConfig.getInstance().userInfo?.name?.takeIf { it.isNotEmpty() } ?: AppConfig.getInstance().uid

            WKRedPacketClaimTipContent.insertTip(
                content.packetId,
                binding.channelID,
                binding.channelType,
                currentUid,
                currentName,
                content.senderUid,
                senderName
            )

            // The tag check matters because the recycled view may now show another packet. Claimed
            // is forced true, while the cached status still lets an ended or closed packet pick
            // its own card.
            if (packetContainer.tag == content.packetId) {
                val cachedState = RedPacketItemProvider.ClaimCache.getClaimState(content.packetId)
                provider.applyStatusView(view, content, true, cachedState?.status)
            }
        }
    }

    /**
     * A failed fetch still opens the detail screen rather than doing nothing.
     */
    override fun onError(code: Int, message: String?) {
        openDetail.invoke()
    }

    override fun onSuccess(pkt: WalletRedPacket) {
        val uid = AppConfig.getInstance().uid
        var claimed = false
        if (pkt.claims != null) {
            for (c in pkt.claims) {
                if (c.claimer_uid == uid) { claimed = true; break }
            }
        }
        val isSender = pkt.sender_uid == uid

        if (!claimed && !isSender) {
            // A missing total_yuan becomes an empty string, and a missing sender_uid falls back to
            // the sender uid in the message content.
            val dialog = RedPacketOpenDialog(
                provider.context, content.packetId, senderName, content.greeting,
                pkt.total_yuan ?: "", pkt.count, pkt.sender_uid ?: content.senderUid
            )
            dialog.setOnResult { insertClaimTip(content, item, senderName, packetContainer, provider, view, it) }
            dialog.show()
        } else {
            openDetail.invoke()
        }
    }
}
