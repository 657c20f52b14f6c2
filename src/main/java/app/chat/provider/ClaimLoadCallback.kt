/*
 * Receives the result of a red packet info request made to fill the claim cache. It records the
 * packet status and whether the current user appears among the claimers, then repaints the row if
 * the row still shows that packet. Both success and error clear the id from the pending set, so a
 * later bind can request it again.
 */
package app.chat.provider

import android.view.View
import android.widget.LinearLayout
import app.callback.RequestCallback
import com.chat.base.config.AppConfig
import com.chat.uikit.chat.msgmodel.WKRedPacketContent
import com.chat.uikit.wallet.entity.WalletRedPacket

class ClaimLoadCallback(
    private val packetId: String,
    private val packetContainer: LinearLayout,
    private val provider: RedPacketItemProvider,
    private val view: View,
    private val content: WKRedPacketContent
) : RequestCallback<WalletRedPacket> {

    /**
     * Nothing is cached on failure, so the next bind of this row retries the request.
     */
    override fun onError(code: Int, message: String?) {
        RedPacketItemProvider.pendingPacketIds.remove(packetId)
    }

    override fun onSuccess(result: WalletRedPacket) {
        RedPacketItemProvider.pendingPacketIds.remove(packetId)
        var claimed = false
        val uid = AppConfig.getInstance().uid
        if (result.claims != null) {
            for (claim in result.claims) {
                // Claimed becomes true at the first claim whose claimer_uid equals the current
                // uid. A null claims list leaves it false.
                if (claim.claimer_uid == uid) { claimed = true; break }
            }
        }
        // A null status is stored as an empty string. The timestamp lets ClaimCache.getClaimState
        // expire open, unclaimed entries after 60 seconds.
        RedPacketItemProvider.claimStates[packetId] = RedPacketItemProvider.ClaimCache.ClaimState(
            result.status ?: "", claimed, System.currentTimeMillis()
        )
        // The row may have been recycled for another packet meanwhile
        if (packetContainer.tag == packetId) {
            provider.applyStatusView(view, content, claimed, result.status)
        }
    }
}
