/*
 * Holds the room connection options, each with a default.
 */
package roomconfig

import io.livekit.android.room.ClientProtocolVersion
import io.livekit.android.room.ProtocolVersion
import livekit.org.webrtc.PeerConnection

data class RoomConnectConfig(
    val autoSubscribe: Boolean = true,
    val pendingTracks: List<*>? = null,
    val rtcConfig: PeerConnection.RTCConfiguration? = null,
    val dynacast: Boolean = false,
    val adaptiveStream: Boolean = false,
    val protocolVersion: ProtocolVersion = ProtocolVersion.v13,
    val clientProtocolVersion: ClientProtocolVersion = ClientProtocolVersion.DATA_STREAM_RPC,
) {
    /**
     * connected and sid are declared in the body, not the constructor. Because of that, the
     * generated equals, hashCode, copy and toString ignore them, and copy resets them to false and
     * null.
     */
    var connected: Boolean = false
    var sid: String? = null
}
