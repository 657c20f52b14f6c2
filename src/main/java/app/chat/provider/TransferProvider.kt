/*
 * Renders transfer messages as a card that shows the amount, an optional note and a status, and
 * opens TransferDetailActivity when the bubble is tapped. The status shown comes first from a
 * companion-level cache keyed by order number and otherwise from the message itself. When neither
 * gives a usable status, one WalletRepository query per order is started; its result is cached and
 * rebound only if the view still shows that order. The bubble's tag holds the bound order number
 * so late callbacks can spot reused views. The cache and the pending set are shared by every
 * instance of this provider.
 */
package app.chat.provider

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import apkmanager.stringen.v1.Hd47efa63

import app.api2.WalletRepository
import app.callback.RequestCallback
import app.model.ChatMessageItem
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.ViewIds

import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.BubbleLayout
import com.chat.uikit.chat.msgmodel.WKTransferContent
import com.chat.uikit.wallet.TransferDetailActivity
import com.chat.uikit.wallet.WalletTextUtils
import com.chat.uikit.wallet.entity.WalletTransfer

class TransferProvider : WKChatBaseProvider() {
    companion object {
        /**
         * Maps an order number to its status and the millisecond time it was stored; entries are
         * removed only by removeExpiredStatuses.
         */
        private val statusCache = LinkedHashMap<String, Pair<String, Long>>()
        /**
         * Holds order numbers with a request in flight; a failed add blocks a duplicate request
         * for the same order.
         */
        private val pendingQueries = mutableSetOf<String>()
        /**
         * Holds the last order number passed to cacheStatus until takePendingOrderNo reads it.
         */
        private var pendingOrderNo: String? = null

        // Non-final statuses are only trusted for one minute
        private fun lookupStatus(orderNo: String): String? {
            val cached = statusCache[orderNo] ?: return null
            val status = cached.first
            val age = System.currentTimeMillis() - cached.second
            // For example, a non-final status stored at t=0 is returned at 59_999 ms but gives
            // null at 60_000 ms, so the message status takes over again; final statuses never
            // expire here.
            if (age < 60_000L || isFinalStatus(status)) return status
            return null
        }

        /**
         * Empty order numbers are ignored; storing again overwrites the entry and refreshes its
         * timestamp.
         */
        fun cacheStatus(orderNo: String, status: String) {
            if (orderNo.isEmpty()) return
            statusCache[orderNo] = status to System.currentTimeMillis()
            pendingOrderNo = orderNo
        }

        /**
         * Read-and-clear: each recorded order is returned once, and a second call returns null.
         */
        fun takePendingOrderNo(): String? {
            val orderNo = pendingOrderNo
            pendingOrderNo = null
            return orderNo
        }

        /**
         * Drops every non-final entry whatever its age, so only final statuses survive.
         */
        fun removeExpiredStatuses() {
            val iterator = statusCache.iterator()
            while (iterator.hasNext()) {
                if (!isFinalStatus(iterator.next().value.first)) {
                    iterator.remove()
                }
            }
        }

        /**
         * A status is final when it equals any of the three strings from Hd47efa63._se_v1; null
         * never matches.
         */
        fun isFinalStatus(status: String?): Boolean {
            return status == Hd47efa63._se_v1("").intern() ||
                status == Hd47efa63._se_v1("").intern() ||
                status == Hd47efa63._se_v1("").intern()
        }

        /**
         * Does nothing without an order number; otherwise the number is passed as an extra and the
         * activity starts from the provider's context.
         */
        private fun openTransferDetail(
            content: WKTransferContent,
            provider: TransferProvider,
            view: View
        ) {
            val orderNo = content.orderNo
            if (orderNo.isNullOrEmpty()) return

            val intent = Intent(provider.context, TransferDetailActivity::class.java)
            intent.putExtra(Hd47efa63._se_v1("").intern(), content.orderNo)
            provider.context.startActivity(intent)
        }
    }

    override val itemViewType: Int
        get() = 2001

    override fun createContentView(
        parentView: ViewGroup,
        chatIteMsgFromType: WKChatIteMsgFromType
    ): View {
        return LayoutInflater.from(context)
            .inflate(LayoutIds.transferMessageLayout, parentView, false)
    }

    override fun bindBubbleBackground(
        holder: View,
        data: ChatMessageItem,
        chatIteMsgFromType: WKChatIteMsgFromType
    ) {
        // After the base styling, the bubble is made transparent with no border or shadow so the
        // card's own background shows through.
        super.bindBubbleBackground(holder, data, chatIteMsgFromType)
        val type = getMsgBgType(data.previousMsg, data.wkMsg, data.nextMsg)
        val bubbleLayout = holder.findViewById<BubbleLayout>(ViewIds.msgBubble)
        bubbleLayout.setBubbleType(type, chatIteMsgFromType, 2001)
        bubbleLayout.setBubbleNormalColor(android.R.color.transparent)
        bubbleLayout.setBubbleSelectedColor(android.R.color.transparent)
        bubbleLayout.setBubbleBorderSize(0)
        bubbleLayout.setShadowRadius(0f)
    }

    override fun bindCellView(
        position: Int,
        holder: View,
        data: ChatMessageItem,
        chatIteMsgFromType: WKChatIteMsgFromType
    ) {
        super.bindCellView(position, holder, data, chatIteMsgFromType)
        val bubbleLayout = holder.findViewById<BubbleLayout>(ViewIds.msgBubble)
        // The `!!` throws if the inflated layout has no msgBubble view.
        bindBubbleView(bubbleLayout!!, data)
    }

    override fun bindContentView(
        position: Int,
        itemView: View,
        data: ChatMessageItem,
        chatIteMsgFromType: WKChatIteMsgFromType
    ) {
        val bubbleLayout = itemView.findViewById<LinearLayout>(ViewIds.transferContentLayout)
        val bubbleWidthPercentage = 0.85
        // For example, a content width of 400 px gives a card width of 340 px at 0.85.
        bubbleLayout.layoutParams.width =
            (getContentViewWidth(chatIteMsgFromType, data) * bubbleWidthPercentage).toInt()

        val content = data.wkMsg.baseContentMsgModel as WKTransferContent
        // The amountYuan string is preferred; when it is null or empty, amountCents is formatted
        // through WalletTextUtils instead.
        val amount = content.amountYuan?.takeIf { it.isNotEmpty() } ?: WalletTextUtils.formatAmount(content.amountCents)
        itemView.findViewById<TextView>(ViewIds.transferAmountText).text =
            "${Hd47efa63._se_v1("").intern()}${amount}"

        val noteText: TextView = itemView.findViewById(ViewIds.transferNoteText)
        // Visibility is set on both branches because views are reused across rows.
        if (!content.note.isNullOrEmpty()) {
            noteText.visibility = View.VISIBLE
            noteText.text = content.note
        } else {
            noteText.visibility = View.GONE
        }

        val isSend = chatIteMsgFromType == WKChatIteMsgFromType.SEND
        val orderNo = content.orderNo
        // The tag must be set before queryStatusOnce so its callback can compare against it.
        bubbleLayout.tag = orderNo
        // A cached status wins over the status carried in the message.
        bindStatusViews(itemView, content, resolveStatus(orderNo, content.status), isSend)
        queryStatusOnce(itemView, bubbleLayout, content, isSend)

        bindBubbleBackground(itemView, data, chatIteMsgFromType)
        val bubbleMsgLayout = itemView.findViewById<BubbleLayout>(ViewIds.msgBubble)
        val horizontalPaddingDp = 8
        // For example, 8 dp at density 2.0 gives 16 px, applied left and right while the top and
        // bottom padding are kept.
        val paddingPx =
            (horizontalPaddingDp * itemView.resources.displayMetrics.density).toInt()
        bubbleMsgLayout.setPadding(
            paddingPx,
            bubbleMsgLayout.paddingTop,
            paddingPx,
            bubbleMsgLayout.paddingBottom
        )

        // The listener is replaced on each bind, so it captures this row's content.
        itemView.findViewById<View>(ViewIds.msgBubble).setOnClickListener { view ->
            openTransferDetail(content, this@TransferProvider, view)
        }
    }

    private fun resolveStatus(orderNo: String?, messageStatus: String?): String? {
        if (orderNo.isNullOrEmpty()) return messageStatus
        return lookupStatus(orderNo) ?: messageStatus
    }

    private fun queryStatusOnce(
        itemView: View,
        bubbleLayout: LinearLayout,
        content: WKTransferContent,
        isSend: Boolean
    ) {
        val orderNo = content.orderNo
        if (orderNo.isNullOrEmpty()) return
        // No query is sent when the cache already holds a usable status or the message's own
        // status is final.
        if (lookupStatus(orderNo) != null || isFinalStatus(content.status)) return
        if (!pendingQueries.add(orderNo)) return

        WalletRepository.getInstance().getTransferDetail(orderNo, object : RequestCallback<WalletTransfer> {
            override fun onSuccess(result: WalletTransfer) {
                pendingQueries.remove(orderNo)
                // A null status is stored as an empty string, which is non-final, so it expires
                // after a minute and hides the status text.
                val status = result.status.orEmpty()
                // This writes the cache directly rather than through cacheStatus, so
                // pendingOrderNo is not changed.
                statusCache[orderNo] = status to System.currentTimeMillis()
                // If the bubble now carries another order, the view was reused, so only the cache
                // is updated.
                if (bubbleLayout.tag == orderNo) {
                    bindStatusViews(itemView, content, status, isSend)
                }
            }

            override fun onFail(code: Int, msg: String?) {
                // On failure only the pending mark is cleared, so a later bind can retry; nothing
                // is cached.
                pendingQueries.remove(orderNo)
            }
        })
    }

    private fun bindStatusViews(
        itemView: View,
        content: WKTransferContent,
        status: String?,
        isSend: Boolean
    ) {
        val statusText: TextView = itemView.findViewById(ViewIds.transferStatusText)
        // Null or empty status hides the text; otherwise normalizeKeyword formats it, with isSend
        // passed along.
        if (!status.isNullOrEmpty()) {
            statusText.visibility = View.VISIBLE
            statusText.text = WalletTextUtils.normalizeKeyword(status, isSend)
        } else {
            statusText.visibility = View.GONE
        }
        // The icon and the card background both switch between the finished and pending resources;
        // a missing icon view is skipped through the safe call.
        itemView.findViewById<ImageView>(ViewIds.transferStatusIcon)?.setImageResource(
            if (isFinalStatus(status)) ResourceIds.transferIconFinished else ResourceIds.transferIconPending
        )
        itemView.findViewById<LinearLayout>(ViewIds.transferCardLayout).setBackgroundResource(
            if (isFinalStatus(status)) ResourceIds.transferBgFinished else ResourceIds.transferBgPending
        )
    }
}
