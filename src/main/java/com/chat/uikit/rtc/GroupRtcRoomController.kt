/*
 * Runs one multi-party group call on a LiveKit Room. connect joins with relay-only ICE and turns
 * on the microphone. For video calls it publishes either an existing preview track or the camera,
 * then streams room events to a RoomListener. The Room is created lazily by whichever of connect
 * or startLocalPreview runs first, so a preview started before joining belongs to the same local
 * participant that later publishes it. All work runs in one main-thread coroutine scope.
 * disconnect marks the controller disposed, stops every local video track, cancels the scope, and
 * disconnects then releases the room; after that, launches no longer run and startLocalPreview
 * returns at once.
 */
package com.chat.uikit.rtc

import android.content.Context
import android.util.Log

import apkmanager.stringen.v1.Hd47efa63

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.ProtocolVersion
import io.livekit.android.room.Room
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.participant.VideoTrackPublishOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.VideoTrack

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
 * 群聊多人会议控制器。
 *
 * 每个实例持有自己独立的 Room，通过 [disconnect] 释放房间与本地 track。
 */
class GroupRtcRoomController(private val context: Context) {

    /**
     * Preview track created by startLocalPreview and owned by this controller. connect publishes
     * it instead of enabling the camera, and disconnect or stopLocalPreview stops it.
     */
    private var localVideoTrack: LocalVideoTrack? = null

    private val videoTracks: MutableMap<String, Track> = mutableMapOf()

    /**
     * Set before the preview coroutine launches and cleared in its finally block, so repeated
     * startLocalPreview calls during creation return without making a second track.
     */
    @Volatile
    private var previewPending: Boolean = false

    private var previewError: Throwable? = null

    private var listener: RoomListener? = null

    /**
     * Never reset once true. startLocalPreview and stopLocalPreview then return early, and a
     * preview still being created stops its new track instead of keeping it.
     */
    @Volatile
    private var disposed: Boolean = false

    private var isVideo: Boolean = false

    /**
     * Null until connect or startLocalPreview creates it, and set back to null by disconnect.
     */
    private var room: Room? = null

    /**
     * SupervisorJob keeps a failed child, such as one setMuted call, from cancelling siblings like
     * the event collector. Dispatchers.Main runs every listener callback made from this scope on
     * the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    interface RoomListener {
        fun onConnected()
        fun onDisconnected()
        fun onError(error: Throwable)
        fun onParticipantConnected(identity: String)
        fun onParticipantDisconnected(identity: String)
        fun onTrackSubscribed(identity: String, track: VideoTrack)
        fun onParticipantUpdated(identity: String)
    }

    fun setListener(listener: RoomListener?) {
        this.listener = listener
    }

    fun getListener(): RoomListener? {
        return listener
    }

    fun getPreviewError(): Throwable? {
        return previewError
    }

    fun connect(url: String, token: String, isVideo: Boolean) {
        this.isVideo = isVideo
        scope.launch {
            try {
                // Reuses a room made by startLocalPreview, so the local participant that owns the
                // preview track is the one that joins.
                val currentRoom = room ?: createRoom().also { room = it }
                currentRoom.connect(url, token, buildConnectOptions())

                val localParticipant = currentRoom.localParticipant
                localParticipant.setMicrophoneEnabled(true)

                // The parameter decides here. With a preview track, that track is published at
                // H720 encoding. Otherwise setCameraEnabled makes the camera track, which
                // getLocalVideoTrack later finds through the CAMERA publication.
                if (isVideo) {
                    val track = localVideoTrack
                    if (track != null) {
                        localParticipant.publishVideoTrack(
                            track,
                            VideoTrackPublishOptions(
                                videoEncoding = VideoPreset169.H720.encoding,
                            ),
                        )
                    } else {
                        localParticipant.setCameraEnabled(true)
                    }
                }

                // Participants already present at join time are reported here, before event
                // collection starts.
                currentRoom.remoteParticipants.values.forEach { participant ->
                    onParticipantJoined(participant)
                }

                // Collection never completes on its own, so it runs in a child coroutine until
                // disconnect cancels the scope, letting this coroutine go on to onConnected.
                scope.launch {
                    currentRoom.events.events.collect { event ->
                        when (event) {
                            is RoomEvent.ParticipantConnected -> onParticipantJoined(event.participant)
                            is RoomEvent.ParticipantDisconnected -> onParticipantLeft(event.participant)
                            is RoomEvent.TrackSubscribed -> attachParticipantVideoTrack(event.participant)
                            is RoomEvent.Disconnected -> listener?.onDisconnected()
                            else -> Unit
                        }
                    }
                }

                // Reached only if every step above succeeded. Any exception skips it and goes to
                // onError instead, and a microphone or camera already enabled stays enabled.
                listener?.onConnected()
            } catch (caught: Exception) {
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), caught)
                listener?.onError(caught)
            }
        }
    }

    fun disconnect() {
        // 先置 disposed 标志，让 startLocalPreview 中已经在途的协程在赋值 localVideoTrack 前自检停止。
        disposed = true
        val currentRoom = room

        // 收集所有需要释放的 track：
        //  - controller 直接持有的预览 track（localVideoTrack）
        //  - currentRoom 本地参与者摄像头发布对应的 track（与上面可能不是同一对象）
        // 用 LinkedHashSet 去重，确保每个 track 只 stop() 一次。
        val tracksToRelease = LinkedHashSet<LocalVideoTrack>()
        localVideoTrack?.let { tracksToRelease.add(it) }
        val tag = Hd47efa63._se_v1("").intern()
        // Read inside try so that a failing publication lookup still lets the preview track and
        // the room be released.
        val roomLocalVideoTrack = try {
            currentRoom
                ?.let { room ->
                    (room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack)
                }
        } catch (caught: Exception) {
            Log.e(tag, Hd47efa63._se_v1("").intern(), caught)
            null
        }
        if (roomLocalVideoTrack != null) {
            tracksToRelease.add(roomLocalVideoTrack)
        }

        // 无论 stop() 是否抛错，都要把 controller 内部的引用清空。
        localVideoTrack = null

        tracksToRelease.forEach { track ->
            try {
                track.stop()
            } catch (caught: Exception) {
                Log.e(tag, Hd47efa63._se_v1("").intern(), caught)
            }
        }

        // Cancelling stops the event collector and any pending setMuted, setCameraEnabled or
        // preview coroutine. A cancelled scope cannot launch again, so later launch-based calls on
        // this instance do nothing.
        scope.cancel()
        room = null
        videoTracks.clear()

        // 重置预览状态。
        previewPending = false
        previewError = null

        if (currentRoom != null) {
            // 先断开连接，再释放房间。
            try {
                currentRoom.disconnect()
            } catch (caught: Exception) {
                Log.e(tag, Hd47efa63._se_v1("").intern(), caught)
            }
            try {
                currentRoom.release()
            } catch (caught: Exception) {
                Log.e(tag, Hd47efa63._se_v1("").intern(), caught)
            }
        }
    }

    /**
     * Runs asynchronously and does nothing while no room exists. Failures are only logged, not
     * passed to the listener. Example: setMuted(true) calls setMicrophoneEnabled(false).
     */
    fun setMuted(muted: Boolean) {
        scope.launch {
            try {
                val currentRoom = room
                if (currentRoom != null) {
                    val localParticipant = currentRoom.localParticipant
                    localParticipant.setMicrophoneEnabled(!muted)
                }
            } catch (caught: Exception) {
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), caught)
            }
        }
    }

    /**
     * Same pattern as setMuted: asynchronous, a no-op without a room, and errors are only logged.
     */
    fun setCameraEnabled(enabled: Boolean) {
        scope.launch {
            try {
                val currentRoom = room
                if (currentRoom != null) {
                    val localParticipant = currentRoom.localParticipant
                    localParticipant.setCameraEnabled(enabled)
                }
            } catch (caught: Exception) {
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), caught)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread on whichever track getLocalVideoTrack returns.
     * With neither a preview nor a published camera track it does nothing.
     */
    fun switchCamera() {
        try {
            getLocalVideoTrack()?.switchCamera()
        } catch (caught: Exception) {
            Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), caught)
        }
    }

    fun getLocalVideoTrack(): LocalVideoTrack? {
        // The preview track takes precedence over the CAMERA publication. When connect published
        // the preview, both resolve to the same object.
        return localVideoTrack ?: (room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack)
    }

    /**
     * 创建本地摄像头预览所需的 [LocalVideoTrack]。
     *
     * 如果还没有房间，会先用与群聊房间相同的配置创建房间，
     * 再单独创建一份本地摄像头预览 track。
     */
    fun startLocalPreview() {
        if (disposed) return
        // 已有预览或正在创建时直接返回。
        // previewPending 的清零由创建协程的 finally 块保证（见下）。
        if (localVideoTrack != null || previewPending) return

        previewPending = true
        scope.launch {
            val tag = Hd47efa63._se_v1("").intern()
            try {
                if (localVideoTrack != null) return@launch

                val currentRoom = room ?: createRoom().also {
                    room = it
                }

                // 创建房间后再次检查，避免重复创建预览 track。
                if (localVideoTrack != null) return@launch

                val track = currentRoom.localParticipant
                    .createVideoTrack(
                        options = LocalVideoTrackOptions(
                            captureParams = VideoPreset169.H720.capture,
                        ),
                    )
                // The track starts before the disposed check, so a disconnect during creation is
                // detected after capture begins, and the track is then stopped at once.
                track.start()

                if (disposed) {
                    // 创建期间已 disconnect：释放刚创建的 track，不再赋值。
                    try {
                        track.stop()
                    } catch (caught: Exception) {
                        Log.e(tag, Hd47efa63._se_v1("").intern(), caught)
                    }
                    return@launch
                }
                localVideoTrack = track
                Log.i(tag, Hd47efa63._se_v1("").intern() + track)
            } catch (error: CancellationException) {
                // 协程被取消：必须 rethrow，previewError 不动。
                throw error
            } catch (error: Exception) {
                // Kept until disconnect clears it; a later successful preview does not reset it.
                // getPreviewError exposes it to callers.
                previewError = error
                Log.e(tag, Hd47efa63._se_v1("").intern(), error)
            } finally {
                // 无论成功 / 提前返回 / 取消 / 异常，都要清 pending。
                previewPending = false
            }
        }
    }

    fun stopLocalPreview() {
        val tag = Hd47efa63._se_v1("").intern()
        // After disconnect nothing is stopped or recreated. If a preview is still being created,
        // localVideoTrack is null and the restart below returns because previewPending is set.
        if (disposed) return
        val track = localVideoTrack
        // Cleared before stop so getLocalVideoTrack no longer returns this track, even if stop
        // throws.
        localVideoTrack = null
        if (track != null) {
            try {
                track.stop()
            } catch (caught: Exception) {
                Log.e(tag, Hd47efa63._se_v1("").intern(), caught)
            }
            Log.i(tag, Hd47efa63._se_v1("").intern())
        }
        // 释放后重新创建预览。
        startLocalPreview()
    }

    /**
     * Reports the identity first and then any video track the participant already has, so the
     * listener learns of the participant before its track.
     */
    private fun onParticipantJoined(participant: RemoteParticipant) {
        listener?.onParticipantConnected(getParticipantIdentity(participant))
        attachParticipantVideoTrack(participant)
    }

    /** 记录参与者的第一个远端视频 track 并通知监听者。 */
    private fun attachParticipantVideoTrack(participant: RemoteParticipant) {
        // videoTrackPublications yields publication and track pairs, and only a non-null track
        // that is a VideoTrack counts. TrackSubscribed also rescans from the start, so the
        // listener may receive the same identity and track again. The track reported is the first
        // one found, not necessarily the one just subscribed.
        val subscribed = participant.videoTrackPublications
            .firstNotNullOfOrNull { (_, track) ->
                track as? VideoTrack
            }

        if (subscribed != null) {
            videoTracks[getParticipantIdentity(participant)] = subscribed
            listener?.onTrackSubscribed(getParticipantIdentity(participant), subscribed)
        }
    }

    private fun onParticipantLeft(participant: RemoteParticipant) {
        listener?.onParticipantDisconnected(getParticipantIdentity(participant))
    }

    /**
     * Shared by connect and startLocalPreview, so the room gets the same H720 capture defaults and
     * simulcast H720 publish defaults whichever path creates it.
     */
    private fun createRoom(): Room {
        return RoomFactory.createRoom(
            appContext = context,
            roomOptions = RoomOptions(
                adaptiveStream = true,
                videoTrackCaptureDefaults = LocalVideoTrackOptions(
                    captureParams = VideoPreset169.H720.capture,
                ),
                videoTrackPublishDefaults = VideoTrackPublishDefaults(
                    videoEncoding = VideoPreset169.H720.encoding,
                    simulcast = true,
                ),
            ),
        )
    }

    private fun buildConnectOptions(): ConnectOptions {
        return ConnectOptions(
            rtcConfig = PeerConnection.RTCConfiguration(emptyList()).apply {
                // RELAY limits ICE to relayed candidates, so media goes through a TURN server
                // rather than a direct peer path.
                iceTransportsType = PeerConnection.IceTransportsType.RELAY
                sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
                // 持续收集 ICE 候选，网络切换后可以重新建链。
                continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            },
            protocolVersion = ProtocolVersion.v12,
        )
    }

    private fun getParticipantIdentity(participant: RemoteParticipant): String {
        // A participant with no identity maps to the empty string, so all such participants share
        // one key and one label for the listener.
        return participant.identity?.value ?: ""
    }
}
