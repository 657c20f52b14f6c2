package com.chat.uikit.rtc

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.callback.RequestCallback
import com.alibaba.fastjson.JSONObject
import com.xinbida.wukongim.WKIM
import com.xinbida.wukongim.entity.WKMsg
import io.livekit.android.room.track.VideoTrack

/**
 * One group call at a time. A group's call invite comes as an IM call signal and opens [GroupCallActivity];
 * answers go back as the backend's call signals, and an accepted call joins the group's room through one
 * [GroupRtcRoomController] per call.
 */
class GroupCallManager private constructor() : GroupRtcRoomController.RoomListener {
    interface CallListener {
        fun onCallConnected()
        fun onCallFailed(reason: String?)
        fun onParticipantJoined(identity: String)
        fun onParticipantLeft(identity: String)
        fun onParticipantNotice(uid: String)
        fun onTrackSubscribed(identity: String, track: VideoTrack)
        fun onTrackUnsubscribed(identity: String)
    }

    enum class State { IDLE, DIALING, INCOMING, CONNECTING, CONNECTED }

    private val handler = Handler(Looper.getMainLooper())
    private var appContext: Context? = null
    private var groupNo: String? = null
    private var controller: GroupRtcRoomController? = null
    private var error: Throwable? = null
    private var listener: CallListener? = null

    var state = State.IDLE
        private set
    var callType = 0
        private set
    val lastError: Throwable?
        get() = controller?.getPreviewError() ?: error
    val activeTrack: VideoTrack?
        get() = controller?.getLocalVideoTrack()

    /** Takes group call signals from the IM from now on (the app does this at start). */
    fun init(context: Context) {
        appContext = context.applicationContext
        WKIM.getInstance().msgManager.addOnNewMsgListener(LISTENER_KEY) { msgs ->
            msgs.filter { it.type == RtcApi.SIGNAL_TYPE && it.channelType.toInt() == 2 }.forEach { msg -> handler.post { onSignal(msg) } }
        }
    }

    fun setListener(listener: CallListener?) {
        this.listener = listener
    }

    fun acceptCall() {
        if (state != State.INCOMING) return
        RtcApi.getInstance().signal(groupNo, 2, RtcApi.ACCEPT, callType)
        state = State.CONNECTING
        val group = groupNo
        RtcApi.getInstance().token(group, 2, object : RequestCallback<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                if (state == State.CONNECTING && groupNo == group) {
                    room().connect(result.getString("url"), result.getString("token"), callType == 1)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                if (state == State.CONNECTING && groupNo == group) fail(msg)
            }
        })
    }

    fun decline() {
        if (state != State.INCOMING) return
        RtcApi.getInstance().signal(groupNo, 2, RtcApi.REJECT, callType)
        finish()
    }

    fun hangup() {
        if (state == State.IDLE) return
        RtcApi.getInstance().signal(groupNo, 2, RtcApi.HANGUP, callType)
        finish()
    }

    fun setMuted(muted: Boolean) {
        controller?.setMuted(muted)
    }

    /** The screen passes the camera's state before its toggle: a camera that was off goes on, and one that was on goes off. */
    fun setCameraOff(wasOff: Boolean) {
        controller?.setCameraEnabled(wasOff)
    }

    fun switchCamera() {
        controller?.switchCamera()
    }

    /** Starts the local preview (while dialing, when there is no track yet). */
    fun reconnect() {
        if (state != State.IDLE) room().startLocalPreview()
    }

    /** Rebuilds the local preview. */
    fun reset() {
        controller?.stopLocalPreview()
    }

    private fun room(): GroupRtcRoomController =
        controller ?: GroupRtcRoomController(appContext!!).also { it.setListener(this); controller = it }

    private fun onSignal(msg: WKMsg) {
        val signal = JSONObject.parseObject(msg.content ?: "{}")
        when (signal.getString("kind")) {
            RtcApi.INVITE -> if (state == State.IDLE) {
                groupNo = msg.channelID
                callType = signal.getIntValue("call_type")
                state = State.INCOMING
                error = null
                val context = appContext!!
                context.startActivity(Intent(context, GroupCallActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(EXTRA_ACTION, 1))
            }
            RtcApi.REJECT -> if (state != State.IDLE && msg.channelID == groupNo) listener?.onParticipantNotice(msg.fromUID)
        }
    }

    private fun finish() {
        controller?.disconnect()
        controller = null
        state = State.IDLE
        groupNo = null
    }

    private fun fail(reason: String?) {
        finish()
        listener?.onCallFailed(reason)
    }

    override fun onConnected() {
        state = State.CONNECTED
        listener?.onCallConnected()
    }

    override fun onDisconnected() {
        fail(null)
    }

    override fun onError(error: Throwable) {
        this.error = error
        RtcApi.getInstance().signal(groupNo, 2, RtcApi.HANGUP, callType)
        fail(error.toString())
    }

    override fun onParticipantConnected(identity: String) {
        listener?.onParticipantJoined(identity)
    }

    override fun onParticipantDisconnected(identity: String) {
        listener?.onTrackUnsubscribed(identity)
        listener?.onParticipantLeft(identity)
    }

    override fun onTrackSubscribed(identity: String, track: VideoTrack) {
        listener?.onTrackSubscribed(identity, track)
    }

    override fun onParticipantUpdated(identity: String) {
    }

    companion object {
        private const val LISTENER_KEY = "group_call_signal"
        /** The group call screen reads all its extras under one key whose text is hidden (blank in this build). */
        private const val EXTRA_ACTION = ""

        @JvmStatic
        val instance = GroupCallManager()
    }
}
