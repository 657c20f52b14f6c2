/*
 * Renders red packet messages in the chat list and owns a process-wide claim cache shared with the
 * two request callbacks. On bind, bindContent paints the card from any cached state.
 * requestClaimState then fetches packet info once per id while no usable cache entry exists, and
 * ClaimLoadCallback stores the result and repaints. Tapping the bubble always fetches fresh info
 * through PacketFetchCallback, which shows the open dialog or calls openPacketDetail. The packet
 * id stored as the container's tag lets late callbacks tell whether a recycled row still shows
 * their packet.
 */
package app.chat.provider

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import apkmanager.stringen.v1.Hd47efa63
import app.api2.WalletRepository
import app.model.ChatMessageItem
import app.res.R
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.BubbleLayout
import com.chat.uikit.chat.msgmodel.WKRedPacketContent
import com.chat.uikit.wallet.RedPacketDetailActivity
import com.chat.uikit.wallet.ViewHelper

class RedPacketItemProvider : WKChatBaseProvider() {

    companion object {
        // Packet ids whose state request is still running
        internal val pendingPacketIds = mutableSetOf<String>()
        /**
         * Keyed by packet id and written by ClaimLoadCallback and ClaimCache.markClaimed.
         * ClaimCache.getClaimState filters out stale open entries when reading it.
         */
        internal val claimStates = mutableMapOf<String, ClaimCache.ClaimState>()
    }

    /**
     * A non-null packetStatus from the server or cache overrides the status carried in the message
     * content. Claimed wins over endedStatus, which wins over closedStatus. Any other status shows
     * the sender name, or the uid when the name is null or empty.
     */
    internal fun applyStatusView(view: View, content: WKRedPacketContent, claimed: Boolean, packetStatus: String?) {
        val actualStatus = if (packetStatus != null) packetStatus else content.status
        val closedStatus = Hd47efa63._se_v1("").intern()
        val endedStatus = Hd47efa63._se_v1("").intern()
        val contentContainer = view.findViewById<LinearLayout>(R.id.contentContainer)
        val senderNameView = view.findViewById<TextView>(R.id.senderNameText)
        // All three finished cases share the low card drawable, and only an open, unclaimed packet
        // gets the other background.
        contentContainer.setBackgroundResource(if (claimed || actualStatus == endedStatus || actualStatus == closedStatus) R.drawable.icon_red_packet_card_low else R.drawable.icon_red_packet_card_bg_lowc)
        if (claimed) {
            senderNameView.text = context.getString(R.string.packet_claimed)
            senderNameView.setTextColor(0xFFFFFFFF.toInt())
            senderNameView.textSize = 11f
        } else if (actualStatus == endedStatus) {
            senderNameView.text = context.getString(R.string.packet_empty)
            senderNameView.setTextColor(0xFFFFFFFF.toInt())
            senderNameView.textSize = 11f
        } else if (actualStatus == closedStatus) {
            senderNameView.text = context.getString(R.string.packet_refunded)
            senderNameView.setTextColor(0xFFFFFFFF.toInt())
            senderNameView.textSize = 11f
        } else {
            senderNameView.text = if (!content.senderName.isNullOrEmpty()) content.senderName else content.senderUid
            senderNameView.setTextColor(ContextCompat.getColor(context, R.color.senderTextColor))
            senderNameView.textSize = 10f
        }
    }

    override fun createItemView(parentView: ViewGroup, chatIteMsgFromType: WKChatIteMsgFromType): View {
        return LayoutInflater.from(context).inflate(R.layout.item_red_packet, parentView, false)
    }

    /**
     * Same value as the type passed to setBgType in bindView.
     */
    override val itemViewType: Int get() = 2002

    override fun bindView(view: View, uiChatMsgItemEntity: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {
        super.bindView(view, uiChatMsgItemEntity, chatIteMsgFromType)
        val bgType = getMsgBgType(uiChatMsgItemEntity.previousMsg, uiChatMsgItemEntity.binding, uiChatMsgItemEntity.messageFlags)
        val bubbleLayout = view.findViewById<BubbleLayout>(R.id.bubbleLayout)
        bubbleLayout.setBgType(bgType, chatIteMsgFromType, 2002)
        // Transparent colors, no border and no shadow leave the card drawable as the only visible
        // background.
        bubbleLayout.setBubbleNormalColor(android.R.color.transparent)
        bubbleLayout.setBubbleSelectedColor(android.R.color.transparent)
        bubbleLayout.setBubbleBorderSize(0)
        bubbleLayout.setShadowRadius(0f)
    }

    override fun onBindBubble(position: Int, view: View, uiChatMsgItemEntity: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {
        super.onBindBubble(position, view, uiChatMsgItemEntity, chatIteMsgFromType)
        val bubbleLayout = view.findViewById<BubbleLayout>(R.id.bubbleLayout)
        setupBubbleView(bubbleLayout, uiChatMsgItemEntity)
    }

    override fun bindContent(position: Int, view: View, uiChatMsgItemEntity: ChatMessageItem, chatIteMsgFromType: WKChatIteMsgFromType) {
        val packetContainer = view.findViewById<LinearLayout>(R.id.packetLayout)
        // The card takes 85% of the width getViewWidth reports, e.g. 400 px gives 340 px.
        val maxWidth = (getViewWidth(chatIteMsgFromType, uiChatMsgItemEntity) * 0.85).toInt()
        packetContainer.layoutParams.width = maxWidth
        val contentContainer = view.findViewById<LinearLayout>(R.id.contentContainer)
        // 76 dp converted to pixels, e.g. 228 px at density 3.
        val minHeight = (76 * view.resources.displayMetrics.density).toInt()
        contentContainer.minimumHeight = minHeight
        ViewHelper.resetBubble(view.findViewById<View>(R.id.bubbleLayout))

        val content = uiChatMsgItemEntity.binding.baseContentMsgModel as WKRedPacketContent
        val greetingText = view.findViewById<TextView>(R.id.greetingText)
        greetingText.text = if (!content.greeting.isNullOrEmpty()) content.greeting else context.getString(R.string.default_greeting)

        // Set before the request starts, so a callback that finishes later can compare it with its
        // own packet id.
        packetContainer.tag = content.packetId

        val cachedState = ClaimCache.getClaimState(content.packetId)
        val alreadyClaimed = cachedState?.claimed ?: false
        // Without a usable cache entry, this paints the card as unclaimed with the content's own
        // status until the request returns.
        applyStatusView(view, content, alreadyClaimed, cachedState?.status)

        requestClaimState(view, packetContainer, content)

        // Reapplies the bubble styling. The padding below then overrides left and right with 8 dp
        // and keeps top and bottom as they were.
        bindView(view, uiChatMsgItemEntity, chatIteMsgFromType)

        val bubbleLayout = view.findViewById<BubbleLayout>(R.id.bubbleLayout)
        val paddingPx = (8 * view.resources.displayMetrics.density).toInt()
        bubbleLayout.setPadding(paddingPx, bubbleLayout.paddingTop, paddingPx, bubbleLayout.paddingBottom)

        view.findViewById<View>(R.id.bubbleLayout).setOnClickListener { v ->
            onPacketClicked(content, uiChatMsgItemEntity, packetContainer, view, v)
        }
    }

    private fun requestClaimState(view: View, packetContainer: LinearLayout, content: WKRedPacketContent) {
        val packetId = content.packetId
        // Skips the request for a missing id, a cache entry that is still valid, a content status
        // equal to either of the two status constants, or an id that is already pending. Since add
        // returns false for a duplicate, only one request per packet runs at a time.
        if (packetId.isNullOrEmpty()) return
        if (ClaimCache.getClaimState(packetId) != null) return
        val packetStatus = content.status
        if (packetStatus == Hd47efa63._se_v1("").intern() || packetStatus == Hd47efa63._se_v1("").intern()) return
        if (!pendingPacketIds.add(packetId)) return

        WalletRepository.getInstance().getRedPacketInfo(packetId, ClaimLoadCallback(packetId, packetContainer, this, view, content))
    }

    /**
     * Every tap fetches current packet info instead of trusting the cache, so the choice between
     * dialog and detail rests on server data.
     */
    private fun onPacketClicked(content: WKRedPacketContent, item: ChatMessageItem, packetContainer: LinearLayout, view: View, clickedView: View) {
        val senderName = if (content.senderName.isNullOrEmpty()) content.senderUid else content.senderName

        // Passed as a lambda so the callback can open the detail screen on error or when no dialog
        // is needed.
        val openDetailAndFinish = { openPacketDetail(content) }

        WalletRepository.getInstance().getRedPacketInfo(content.packetId, PacketFetchCallback(openDetail = openDetailAndFinish, provider = this, content = content, senderName = senderName, item = item, packetContainer = packetContainer, view = view))
    }

    private fun openPacketDetail(content: WKRedPacketContent) {
        val intent = Intent(context, RedPacketDetailActivity::class.java)
        // The packet id is the only extra handed to the detail activity.
        intent.putExtra(Hd47efa63._se_v1("").intern(), content.packetId)
        context.startActivity(intent)
    }

    /**
     * Reads and updates the shared claimStates map.
     */
    object ClaimCache {
        /**
         * The timestamp is the time the entry was written, in milliseconds.
         */
        data class ClaimState(val status: String, val claimed: Boolean, val timestamp: Long)

        // Open, unclaimed states are only trusted for a minute
        fun getClaimState(packetId: String?): ClaimState? {
            if (packetId.isNullOrEmpty()) return null
            val state = claimStates[packetId] ?: return null
            /**
             * Claimed entries, and entries whose status equals either status constant, never
             * expire. Any other entry is returned for 60,000 ms after its timestamp: one written
             * 59 s ago is returned, while one written 61 s ago yields null, letting
             * requestClaimState fetch again.
             */
            if (state.claimed || state.status == Hd47efa63._se_v1("").intern() || state.status == Hd47efa63._se_v1("").intern()) return state
            if (System.currentTimeMillis() - state.timestamp < 60000) return state
            return null
        }

        /**
         * Keeps any known status, or an empty string when none exists, and sets claimed with a
         * fresh timestamp so the entry no longer expires.
         */
        fun markClaimed(packetId: String?) {
            if (packetId.isNullOrEmpty()) return
            val status = claimStates[packetId]?.status ?: ""
            claimStates[packetId] = ClaimState(status, true, System.currentTimeMillis())
        }
    }
}
