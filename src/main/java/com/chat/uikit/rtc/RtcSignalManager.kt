package com.chat.uikit.rtc

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.callback.RequestCallback
import com.alibaba.fastjson.JSONObject
import com.chat.base.config.AppConfig
import com.chat.uikit.chat.msgmodel.WKCallRecordContent
import com.xinbida.wukongim.WKIM
import com.xinbida.wukongim.entity.WKMsg
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.VideoTrack
import panel.MessageManager2

/**
 * One 1:1 call at a time. It rings the peer and answers through the backend's call signals, takes the peer's
 * signals from the IM, gets the room's address and token from the backend, drives one [RtcRoomController] per
 * call, opens [CallActivity], and at the end writes the call record into the chat.
 */
class RtcSignalManager private constructor() : RtcRoomController.RoomListener {
    interface CallListener {
        fun onRemoteVideoTrack(track: VideoTrack)
        fun onRemoteVideoRemoved()
        fun onConnected()
        fun onAccepted()
        fun onCallEnded(reason: String?)
        fun onStatusChanged()
    }

    enum class State { IDLE, DIALING, INCOMING, CONNECTING, CONNECTED }

    private val handler = Handler(Looper.getMainLooper())
    private val noAnswer = Runnable { end(if (outgoing) WKCallRecordContent.RESULT_MISSED_OUTGOING else WKCallRecordContent.RESULT_MISSED_INCOMING, true) }
    private var appContext: Context? = null
    private var state = State.IDLE
    private var peer: String? = null
    private var type = 0
    private var outgoing = false
    private var connectedAt = 0L
    private var controller: RtcRoomController? = null
    private var error: Throwable? = null
    private var listener: CallListener? = null

    /** Takes call signals from the IM from now on (the app does this at start). */
    fun init(context: Context) {
        appContext = context.applicationContext
        WKIM.getInstance().msgManager.addOnNewMsgListener(LISTENER_KEY) { msgs ->
            msgs.filter { it.type == RtcApi.SIGNAL_TYPE && it.channelType.toInt() == 1 }.forEach { msg -> handler.post { onSignal(msg) } }
        }
    }

    fun currentState(): State = state
    fun peerId(): String? = peer
    fun callType(): Int = type
    fun lastError(): Throwable? = controller?.error ?: error

    fun setListener(listener: CallListener?) {
        this.listener = listener
    }

    /** Rings the peer and opens the call screen; nothing happens while another call goes on. */
    fun startCall(context: Context, channelId: String, callType: Int) {
        if (state != State.IDLE) return
        begin(channelId, callType, true, State.DIALING)
        RtcApi.getInstance().signal(channelId, 1, RtcApi.INVITE, callType)
        context.startActivity(Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The screen of a call that rang opens: the call gets its room controller. */
    fun prepareIncoming() {
        room()
    }

    fun accept() {
        if (state != State.INCOMING) return
        RtcApi.getInstance().signal(peer, 1, RtcApi.ACCEPT, type)
        join()
    }

    fun reject() {
        if (state != State.INCOMING) return
        RtcApi.getInstance().signal(peer, 1, RtcApi.REJECT, type)
        end(WKCallRecordContent.RESULT_REJECTED_INCOMING, false)
    }

    fun hangUp() {
        if (state == State.IDLE) return
        RtcApi.getInstance().signal(peer, 1, RtcApi.HANGUP, type)
        end(hangUpResult(), false)
    }

    fun setMuted(muted: Boolean) {
        controller?.setMuted(muted)
    }

    fun setCameraEnabled(enabled: Boolean) {
        controller?.setCameraEnabled(enabled)
        if (!enabled && state != State.IDLE) RtcApi.getInstance().signal(peer, 1, RtcApi.CAMERA_OFF, type)
    }

    fun switchCamera() {
        controller?.switchCamera()
    }

    fun localVideoTrack(): VideoTrack? = controller?.findLocalVideoTrack()

    fun startLocalVideo() {
        if (state != State.IDLE) room().prepareLocalPreview()
    }

    fun rebuildLocalVideo() {
        controller?.resumePreview()
    }

    private fun begin(channelId: String, callType: Int, outgoing: Boolean, state: State) {
        peer = channelId
        type = callType
        this.outgoing = outgoing
        this.state = state
        error = null
        connectedAt = 0
        handler.postDelayed(noAnswer, RING_MILLIS)
    }

    /** A hang-up ends a connected call, and cancels one that was still ringing. */
    private fun hangUpResult(): String = if (state == State.CONNECTED) WKCallRecordContent.RESULT_ENDED
        else if (outgoing) WKCallRecordContent.RESULT_CANCELLED_OUTGOING else WKCallRecordContent.RESULT_CANCELLED_INCOMING

    private fun room(): RtcRoomController =
        controller ?: RtcRoomController(appContext!!).also { it.listener = this; controller = it }

    private fun onSignal(msg: WKMsg) {
        val signal = JSONObject.parseObject(msg.content ?: "{}")
        val kind = signal.getString("kind")
        if (kind == RtcApi.INVITE) {
            if (state != State.IDLE) {
                RtcApi.getInstance().signal(msg.fromUID, 1, RtcApi.REJECT, signal.getIntValue("call_type"))
                return
            }
            begin(msg.fromUID, signal.getIntValue("call_type"), false, State.INCOMING)
            val context = appContext!!
            context.startActivity(Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_DIRECTION, 1))
            return
        }
        if (state == State.IDLE || msg.fromUID != peer) return
        when (kind) {
            RtcApi.ACCEPT -> if (state == State.DIALING) {
                listener?.onAccepted()
                join()
            }
            RtcApi.REJECT -> end(WKCallRecordContent.RESULT_REJECTED_OUTGOING, true)
            RtcApi.HANGUP -> end(hangUpResult(), true)
            RtcApi.CAMERA_OFF -> listener?.onRemoteVideoRemoved()
        }
    }

    /** Both sides agreed: fetches the room's address and token and connects. */
    private fun join() {
        handler.removeCallbacks(noAnswer)
        state = State.CONNECTING
        val channelId = peer
        RtcApi.getInstance().token(channelId, 1, object : RequestCallback<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                if (state == State.CONNECTING && peer == channelId) {
                    room().connect(result.getString("url"), result.getString("token"), type == 1)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                if (state == State.CONNECTING && peer == channelId) end(WKCallRecordContent.RESULT_ENDED, true, msg)
            }
        })
    }

    /** Ends the call: leaves the room, writes the call record into the chat, and tells the screen (when it did not end it). */
    private fun end(result: String, tellScreen: Boolean, reason: String? = null) {
        if (state == State.IDLE) return
        handler.removeCallbacks(noAnswer)
        val record = WKCallRecordContent(result, type,
            if (connectedAt == 0L) 0 else (System.currentTimeMillis() - connectedAt) / 1000)
        val msg = WKMsg()
        msg.channelID = peer
        msg.channelType = 1
        msg.fromUID = if (outgoing) AppConfig.getInstance().uid else peer
        msg.type = record.type
        msg.baseContentMsgModel = record
        MessageManager2.getInstance().insertMessage(msg)
        error = controller?.error ?: error
        controller?.disconnect()
        controller = null
        state = State.IDLE
        if (tellScreen) listener?.onCallEnded(reason ?: record.displayContent)
    }

    override fun onConnected() {
        state = State.CONNECTED
        connectedAt = System.currentTimeMillis()
        listener?.onConnected()
    }

    override fun onDisconnected() {
        RtcApi.getInstance().signal(peer, 1, RtcApi.HANGUP, type)
        end(WKCallRecordContent.RESULT_ENDED, true)
    }

    override fun onReconnecting() {
        listener?.onStatusChanged()
    }

    override fun onReconnected() {
        listener?.onStatusChanged()
    }

    override fun onRemoteVideoTrack(track: RemoteVideoTrack) {
        listener?.onRemoteVideoTrack(track)
    }

    override fun onError(error: Throwable) {
        this.error = error
        RtcApi.getInstance().signal(peer, 1, RtcApi.HANGUP, type)
        end(WKCallRecordContent.RESULT_ENDED, true, error.toString())
    }

    companion object {
        private const val LISTENER_KEY = "rtc_signal"
        /** The call screen reads all its extras under one key whose text is hidden (blank in this build). */
        private const val EXTRA_DIRECTION = ""
        private const val RING_MILLIS = 60_000L
        private val INSTANCE = RtcSignalManager()

        @JvmStatic
        fun getInstance(): RtcSignalManager = INSTANCE
    }
}
