/*
 * Wraps one LiveKit Room for a call. connect creates the room if needed, joins it with relay-only
 * ICE, turns on the microphone, publishes the camera in video mode and then forwards room events
 * to the listener. prepareLocalPreview can build the camera track before connect and keeps it in
 * localVideoTrack, so connect publishes that same track instead of opening the camera again.
 * Coroutine bodies run in one supervised main-thread scope. disconnect stops local video tracks,
 * cancels that scope and releases the room; released then stays true, so the instance is not
 * reused.
 */
package com.chat.uikit.rtc

import android.content.Context
import android.util.Log
import apkmanager.stringen.v1.Hd47efa63
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ProtocolVersion
import io.livekit.android.room.Room
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import livekit.org.webrtc.PeerConnection
import io.livekit.android.ConnectOptions
import roomconfig.RoomFactory
import io.livekit.android.RoomOptions

/**
 * LiveKit Room 封装 — 管理连接、音视频轨道。
 *
 * 用法：
 * 1. [connect] 传入 url + token
 * 2. 通过 [listener] 监听连接/远程视频轨道事件
 * 3. 调用 [prepareLocalPreview] / [resumePreview] 初始化本端预览
 * 4. 用 [findLocalVideoTrack] 取本地视频轨道
 * 5. 用 [setCameraEnabled] 开关摄像头
 * 6. 挂断 / 退出时调 [disconnect]
 */
class RtcRoomController(private val appContext: Context) {

    /**
     * Called from main-dispatcher coroutines. onRemoteVideoTrack can fire more than once: from the
     * first scan after connect, then once for each remote video track that gets subscribed.
     */
    interface RoomListener {
        fun onConnected()
        fun onDisconnected()
        fun onReconnecting()
        fun onReconnected()
        fun onRemoteVideoTrack(track: RemoteVideoTrack)
        fun onError(error: Throwable)
    }

    private var room: Room? = null
    /**
     * SupervisorJob keeps one failed child, such as a camera toggle, from cancelling the event
     * collector or the other jobs. disconnect cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    var listener: RoomListener? = null

    /** 本次通话是否为视频模式。 */
    private var isVideo: Boolean = false

    /**
     * The preview track this controller owns. Only prepareLocalPreview sets it; resumePreview and
     * disconnect stop it and clear it.
     */
    private var localVideoTrack: LocalVideoTrack? = null
    private var remoteVideoTrack: RemoteVideoTrack? = null

    /**
     * True while a preview-creation coroutine is pending, so repeated prepareLocalPreview calls
     * launch at most one. That coroutine's finally block resets it, and so does disconnect.
     */
    @Volatile private var connecting = false
    /**
     * Set by disconnect. It is checked after suspending calls so that late results are dropped
     * rather than delivered or kept.
     */
    @Volatile private var released = false
    /**
     * The last failure from preview creation. disconnect clears it.
     */
    var error: Throwable? = null
        private set

    /**
     * Catches tracks that were subscribed before the event collector started. It takes the first
     * RemoteVideoTrack of the first participant that has one, in map order, and does nothing when
     * there is none.
     */
    private fun attachFirstRemoteVideo(room: Room) {
        room.remoteParticipants.values.firstNotNullOfOrNull { participant ->
            participant.videoTrackPublications.firstNotNullOfOrNull { (_, track) -> track as? RemoteVideoTrack }
        }?.let { track ->
            remoteVideoTrack = track
            listener?.onRemoteVideoTrack(track)
        }
    }

    /**
     * Capture and publish both use the 16:9 720p preset. Simulcast sends several quality layers,
     * and adaptiveStream lets the SDK lower the received quality to fit how the video is shown.
     */
    private fun createRoom(): Room {
        val videoTrackOptions = LocalVideoTrackOptions(
            captureParams = VideoPreset169.H720.capture,
        )
        val publishOptions = VideoTrackPublishDefaults(
            videoEncoding = VideoPreset169.H720.encoding,
            simulcast = true,
        )
        return RoomFactory.createRoom(
            appContext,
            RoomOptions(
                adaptiveStream = true,
                videoTrackCaptureDefaults = videoTrackOptions,
                videoTrackPublishDefaults = publishOptions,
            ),
        )
    }

    private fun buildConnectOptions(): ConnectOptions {
        return ConnectOptions(
            rtcConfig = PeerConnection.RTCConfiguration(emptyList()).apply {
                // RELAY limits ICE to TURN relay candidates, so media never takes a direct host or
                // reflexive path.
                iceTransportsType = PeerConnection.IceTransportsType.RELAY
                sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
                // Keeps gathering candidates after setup, so a network change can still yield new
                // paths.
                continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            },
            protocolVersion = ProtocolVersion.v12,
        )
    }

    /**
     * 连接 LiveKit 房间。
     *
     * @param url LiveKit 服务器地址
     * @param token 访问 token
     * @param isVideo 是否为视频通话
     */
    fun connect(url: String, token: String, isVideo: Boolean) {
        this.isVideo = isVideo
        scope.launch {
            try {
                // Reuses a room that prepareLocalPreview may already have created, so the preview
                // track and the connection share one Room.
                val r = room ?: createRoom().also { room = it }
                r.connect(url, token, buildConnectOptions())

                // 始终开麦克风
                r.localParticipant.setMicrophoneEnabled(true)

                // 视频模式下，本地预览已经创建好了 track 则立即发布
                if (isVideo) {
                    // Publishing the preview track reuses its running capturer. The else branch
                    // has the SDK create its own camera track, which findLocalVideoTrack can later
                    // find through the CAMERA publication.
                    val track = localVideoTrack
                    if (track != null) {
                        r.localParticipant.publishVideoTrack(
                            track,
                            VideoTrackPublishOptions(videoEncoding = VideoPreset169.H720.encoding),
                        )
                    } else {
                        // 本地预览还没就绪，兜底开一次摄像头
                        r.localParticipant.setCameraEnabled(true)
                    }
                }

                attachFirstRemoteVideo(r)

                // collect suspends for as long as the room emits, so it runs in its own child
                // coroutine. Otherwise onConnected would never be reached.
                scope.launch {
                    r.events.events.collect { event ->
                        when (event) {
                            is RoomEvent.Reconnecting -> listener?.onReconnecting()
                            is RoomEvent.Reconnected -> listener?.onReconnected()
                            is RoomEvent.Disconnected -> listener?.onDisconnected()
                            is RoomEvent.TrackSubscribed -> {
                                val track = event.track
                                if (track is RemoteVideoTrack) {
                                    remoteVideoTrack = track
                                    listener?.onRemoteVideoTrack(track)
                                }
                            }
                            else -> Unit
                        }
                    }
                }

                // disconnect may have run during the suspending calls above; in that case
                // onConnected is skipped.
                if (released) return@launch
                listener?.onConnected()
            } catch (e: Exception) {
                // Cancellation, such as from disconnect, is not reported as an error.
                if (e is CancellationException) return@launch
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e)
                listener?.onError(e)
            }
        }
    }

    /**
     * The order matters. Tracks are gathered while room is still set, then stopped, then the scope
     * is cancelled and the room is released. The linked set drops the duplicate when the CAMERA
     * publication holds the same track as localVideoTrack, so each track is stopped only once.
     */
    fun disconnect() {
        released = true
        val r = room
        val trackSet = linkedSetOf<LocalVideoTrack>()
        localVideoTrack?.let(trackSet::add)
        val tag = Hd47efa63._se_v1("").intern()
        try {
            room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track?.let { t ->
                if (t is LocalVideoTrack) trackSet.add(t)
            }
        } catch (e: Exception) {
            Log.e(tag, Hd47efa63._se_v1("").intern(), e)
        }
        localVideoTrack = null
        for (t in trackSet) {
            try {
                t.stop()
            } catch (e: Exception) {
                Log.e(tag, Hd47efa63._se_v1("").intern(), e)
            }
        }
        // Ends the event collector and any pending connect, preview or toggle coroutine. Later
        // launches on this scope never run.
        scope.cancel()
        room = null
        remoteVideoTrack = null
        connecting = false
        error = null
        // disconnect and release are guarded separately, so release still runs when disconnect
        // throws.
        if (r != null) {
            try {
                r.disconnect()
            } catch (e: Exception) {
                Log.e(tag, Hd47efa63._se_v1("").intern(), e)
            }
            try {
                r.release()
            } catch (e: Exception) {
                Log.e(tag, Hd47efa63._se_v1("").intern(), e)
            }
        }
    }

    /**
     * Prefers the preview track. Otherwise it falls back to whatever camera track the SDK
     * published, for example the one from connect's setCameraEnabled fallback.
     */
    fun findLocalVideoTrack(): LocalVideoTrack? {
        localVideoTrack?.let { return it }
        val pub = room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)
        return pub?.track as? LocalVideoTrack
    }

    /**
     * 停止当前本端视频预览轨道并重新创建。
     */
    fun resumePreview() {
        val tag = Hd47efa63._se_v1("").intern()
        if (released) return
        val oldTrack = localVideoTrack
        // Cleared first so the localVideoTrack guard in prepareLocalPreview passes. If a creation
        // is still in flight, prepareLocalPreview returns early and that pending track becomes the
        // new preview.
        localVideoTrack = null
        if (oldTrack != null) {
            try {
                oldTrack.stop()
            } catch (e: Exception) {
                Log.e(tag, Hd47efa63._se_v1("").intern(), e)
            }
            Log.i(tag, Hd47efa63._se_v1("").intern())
        }
        prepareLocalPreview()
    }

    /**
     * 初始化本地视频预览。若已经创建或正在创建则直接返回。
     */
    fun prepareLocalPreview() {
        if (released) return
        // 已创建过就不再重建
        if (localVideoTrack != null) return
        if (connecting) return
        // Set before launching, so a second call made before the coroutine runs sees it and
        // returns.
        connecting = true

        scope.launch {
            val tag = Hd47efa63._se_v1("").intern()
            try {
                if (localVideoTrack != null) return@launch

                val r = room ?: createRoom().also { room = it }
                val raceGuard = localVideoTrack
                // Checked again after the room may have been created, in case another path already
                // stored a track.
                if (raceGuard != null) return@launch

                val opts = LocalVideoTrackOptions(captureParams = VideoPreset169.H720.capture)
                val created = r.localParticipant.createVideoTrack(options = opts)
                // Started at once so preview frames flow before the track is published.
                created.start()
                // disconnect ran while the track was being created and only stopped the tracks it
                // knew about, so this new one is stopped here instead of being stored.
                if (released) {
                    try {
                        created.stop()
                    } catch (e: Exception) {
                        Log.e(tag, Hd47efa63._se_v1("").intern(), e)
                    }
                    return@launch
                }
                localVideoTrack = created
                Log.i(tag, Hd47efa63._se_v1("").intern() + created)
            } catch (e: CancellationException) {
                // Rethrown so the coroutine ends as cancelled and the failure is not recorded in
                // error.
                throw e
            } catch (e: Exception) {
                error = e
                Log.e(tag, Hd47efa63._se_v1("").intern(), e)
            } finally {
                connecting = false
            }
        }
    }

    fun setCameraEnabled(enabled: Boolean) {
        scope.launch {
            try {
                // Does nothing before a room exists. The call is asynchronous, so callers get no
                // result, and failures are only logged.
                val r: Room = room ?: return@launch
                val localParticipant = r.localParticipant ?: return@launch
                localParticipant.setCameraEnabled(enabled)
            } catch (e: Exception) {
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e)
            }
        }
    }

    fun setMuted(muted: Boolean) {
        scope.launch {
            try {
                val r: Room = room ?: return@launch
                val localParticipant = r.localParticipant ?: return@launch
                // Inverted because the SDK takes an enabled flag.
                localParticipant.setMicrophoneEnabled(!muted)
            } catch (e: Exception) {
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e)
            }
        }
    }

    /**
     * Runs at once on the caller's thread. Nothing happens when there is no local camera track.
     */
    fun switchCamera() {
        try {
            val cameraCapturer = findLocalVideoTrack() ?: return
            cameraCapturer.switchCamera()
        } catch (e: Exception) {
            Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e)
        }
    }
}
