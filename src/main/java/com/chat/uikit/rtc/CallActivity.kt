/*
 * Runs a one-to-one audio or video call screen on top of the RtcSignalManager singleton. onCreate
 * reads direction, peer id and call type from the intent, registers the activity as the manager's
 * CallListener, sets up both SurfaceViewRenderers on one shared EglBase, and shows either the
 * incoming panel or the call controls. Listener callbacks are moved onto the UI thread and handed
 * to companion helpers, which mostly bail out once the activity is finishing. Timed work runs as
 * main-thread Handler runnables: a dots ticker, a duration ticker, a dial poller that binds the
 * local video track, and a first-frame watchdog. finishCall guards against repeated finishing, and
 * onDestroy detaches renderers, releases GL resources and restores the audio mode.
 */
package com.chat.uikit.rtc

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import apkmanager.stringen.v1.Hd47efa63

import app.channel.ChannelInfoCache
import app.display.ScreenUtils
import app.util.DialogManager
import app.util.UiUtils

import com.chat.base.entity.UserInfoEntity

import databinding.ActivityCallBinding

import io.livekit.android.room.track.VideoTrack

import java.util.Locale

import livekit.org.webrtc.EglBase
import livekit.org.webrtc.SurfaceViewRenderer

import res.StringIds

import theme.ThemeColors

/**
 * 音视频通话页。
 */
class CallActivity : AppCompatActivity(), RtcSignalManager.CallListener {
    /**
     * Assigned in onCreate before any listener or runnable can use it; the companion helpers reach
     * the views through the activity instance.
     */
    private lateinit var binding: ActivityCallBinding

    /**
     * Bound to the main looper, so every posted runnable may touch views directly; onDestroy drops
     * all pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds every animator started by startPulseAnimations: three per ring and two for the avatar,
     * eight in all, so stopPulseAnimations can cancel them together.
     */
    private val pulseAnimators = ArrayList<Animator>()

    private lateinit var audioManager: AudioManager
    /**
     * Set once by finishCall; the runnables and most companion helpers check it so late callbacks
     * stop touching the UI.
     */
    private var finishRequested = false
    /**
     * Incremented once per durationTicker run; for example, 125 is shown as 2 minutes and 5
     * seconds.
     */
    private var elapsedSeconds = 0
    private var muted = false
    private var cameraOff = false
    private var speakerOn = false
    /**
     * Remote track currently drawing into remoteVideoView; it is swapped in attachRemoteTrack and
     * cleared by clearRenderedTrack.
     */
    private var renderedTrack: VideoTrack? = null
    /**
     * Local track currently feeding videoSink; while it is null, dialTicker keeps polling.
     */
    private var activeTrack: VideoTrack? = null
    /**
     * Shared GL context for both renderers; onDestroy releases it only after the renderers.
     */
    private var eglBase: EglBase? = null
    private var videoCall = false
    private var connected = false
    private var dialing = false
    /**
     * Starts at 2 so the first tick computes (2+1)%3 = 0 and shows one repetition; the suffix then
     * cycles through 1, 2 and 3 repetitions.
     */
    private var dotCount = 2

    /**
     * RendererSink that wraps localVideoView and is paired with activeTrack; this same instance
     * must be passed to removeRenderer to detach it.
     */
    private var videoSink: RendererSink? = null
    /**
     * Counts dialTicker runs since the last scheduleDialTicker call.
     */
    private var dialTicks = 0

    /**
     * Allows one local video rebuild per scheduleDialTicker(true) cycle; a second watchdog timeout
     * shows the placeholder instead.
     */
    private var watchdogRebuilt = false

    private val dotsTicker = object : Runnable {
        override fun run() {
            // Clearing dialing stops the loop at its next run, because this return skips the
            // re-post.
            if (!dialing) return
            dotCount = (dotCount + 1) % 3
            binding.statusText.text = Hd47efa63._se_v1("").intern() +
                Hd47efa63._se_v1("").intern().repeat(dotCount + 1)
            handler.postDelayed(this, 450)
        }
    }

    private val durationTicker = object : Runnable {
        override fun run() {
            // Re-posts every second once onDialConnected starts it, and stops for good when the
            // activity is finishing or destroyed.
            if (isDestroyed || isFinishing) return
            elapsedSeconds++
            binding.durationText.text =
                String.format(Locale.getDefault(), Hd47efa63._se_v1("").intern(), elapsedSeconds / 60, elapsedSeconds % 60)
            handler.postDelayed(this, 1000)
        }
    }

    // 拨号中轮询，直到本地视轨绑定成功或超过 60 次
    private val dialTicker = object : Runnable {
        // Re-posts itself every 500 ms, so 60 ticks give up after about 30 seconds. It stops early
        // once the state leaves DIALING or a track is already attached.
        override fun run() {
            if (finishRequested || isFinishing || isDestroyed) return
            val s = RtcSignalManager.getInstance()
            if (s.currentState() != RtcSignalManager.State.DIALING || activeTrack != null) return
            // The manager is asked to start local video only when it has no track at all. If a
            // track exists but attaching it threw, the next tick simply tries again.
            if (!attachActiveTrack() && RtcSignalManager.getInstance().localVideoTrack() == null) {
                RtcSignalManager.getInstance().startLocalVideo()
            }
            dialTicks++
            if (activeTrack == null && dialTicks < 60) {
                handler.postDelayed(this, 500)
            } else if (activeTrack == null) {
                // Logged only once, on the run that gives up.
                val err = RtcSignalManager.getInstance().lastError()
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + err)
            }
        }
    }

    // 本地视频首帧看门狗：未出帧时先重建一次拉流，再次超时则显示占位
    private val timeoutWatchdog = object : Runnable {
        // Armed 3 s after each successful attachActiveTrack through rescheduleWatchdog, and by
        // onDialConnected while the loading placeholder is visible.
        override fun run() {
            if (finishRequested || isFinishing || isDestroyed) return
            val s = RtcSignalManager.getInstance()
            val isDialing = s.currentState() == RtcSignalManager.State.DIALING
            // With no sink there is no frame to check, so the watchdog ends without re-posting.
            val sink = videoSink ?: return
            val rendered = sink.hasFirstFrame()
            val tag = Hd47efa63._se_v1("").intern()
            // Once a frame has rendered, the loading placeholder is hidden and the watchdog is not
            // posted again.
            if (rendered) {
                Log.i(tag, Hd47efa63._se_v1("").intern())
                hideDotsTicker()
                return
            }
            // Outside the DIALING state, a missing frame leads to no action.
            if (!isDialing) return
            // First timeout: the sink is detached and both fields are cleared, so the next
            // attachActiveTrack builds a fresh sink after the manager rebuilds local video.
            if (!watchdogRebuilt) {
                watchdogRebuilt = true
                val err = s.lastError()
                Log.w(tag, Hd47efa63._se_v1("").intern() + err + Hd47efa63._se_v1("").intern())
                val track = activeTrack
                if (track != null) {
                    try {
                        track.removeRenderer(sink)
                    } catch (ignore: Exception) {
                    }
                }
                activeTrack = null
                videoSink = null
                s.rebuildLocalVideo()
                // Passing false keeps watchdogRebuilt set, so the next timeout reaches the else
                // branch instead of rebuilding again.
                scheduleDialTicker(false)
            } else {
                val err = s.lastError()
                Log.e(tag, Hd47efa63._se_v1("").intern() + err + Hd47efa63._se_v1("").intern())
                // Second timeout: the loading placeholder is shown, unless the camera is off.
                showDotsTicker()
            }
        }
    }

    /**
     * Each helper takes the activity explicitly. The UI-callback helpers return early when the
     * activity is destroyed, finishing or already asked to finish.
     */
    companion object {
        /**
         * Shows a toast only for a non-empty reason, then finishes through the idempotent
         * finishCall.
         */
        private fun showEndReason(activity: CallActivity, s1: String?) {
            if (activity.isDestroyed || activity.isFinishing) return
            if (!s1.isNullOrEmpty()) {
                Toast.makeText(activity, s1, Toast.LENGTH_SHORT).show()
            }
            activity.finishCall()
        }

        private fun clearRenderedTrack(activity: CallActivity) {
            if (activity.isDestroyed || activity.isFinishing || activity.finishRequested) return
            activity.renderedTrack?.removeRenderer(activity.binding.remoteVideoView)
            activity.renderedTrack = null
        }

        private fun clearStatusText(activity: CallActivity) {
            if (activity.isDestroyed || activity.isFinishing || activity.finishRequested) return
            activity.binding.statusText.text = Hd47efa63._se_v1("").intern()
        }

        /**
         * The previous remote track is detached first, so only one track renders into
         * remoteVideoView. If addRenderer throws, the helper returns with the view's visibility
         * unchanged.
         */
        private fun attachRemoteTrack(activity: CallActivity, track: VideoTrack) {
            if (activity.isDestroyed || activity.isFinishing || activity.finishRequested) return
            activity.renderedTrack?.removeRenderer(activity.binding.remoteVideoView)
            activity.renderedTrack = track
            try {
                track.addRenderer(activity.binding.remoteVideoView)
            } catch (ex: Exception) {
                return
            }
            activity.binding.remoteVideoView.visibility = View.VISIBLE
            // In video calls, the pulse overlay is hidden completely once remote video appears.
            if (activity.videoCall) activity.stopPulseAnimations(true)
            activity.updateSwitchCameraButtons()
        }

        /**
         * Marks the call connected, stops the pulse animation (hiding the overlay only for video
         * calls), starts the duration ticker and switches audio to communication mode.
         */
        private fun onDialConnected(activity: CallActivity) {
            val key = Hd47efa63._se_v1("").intern()
            if (activity.isDestroyed || activity.isFinishing || activity.finishRequested) return
            activity.connected = true
            activity.stopPulseAnimations(activity.videoCall)
            activity.binding.statusText.text = Hd47efa63._se_v1("").intern()
            activity.binding.durationText.visibility = View.VISIBLE
            activity.handler.post(activity.durationTicker)
            // If the audio setup throws, the rest of this block is skipped, but the camera buttons
            // and track handling below still run.
            try {
                activity.audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                // The same extra read with key also decides below whether local video is attached;
                // a value of 1 means on.
                activity.speakerOn = activity.intent.getIntExtra(key, 0) == 1
                activity.audioManager.isSpeakerphoneOn = activity.speakerOn
                activity.binding.speakerButton.text =
                    if (activity.speakerOn) Hd47efa63._se_v1("").intern() else Hd47efa63._se_v1("").intern()
                activity.tintButton(activity.binding.speakerButton, activity.speakerOn)
            } catch (ignore: Exception) {
            }
            activity.updateSwitchCameraButtons()
            if (activity.intent.getIntExtra(key, 0) == 1) {
                activity.attachActiveTrack()
                // The watchdog is armed here only while the loading placeholder is visible.
                if (activity.binding.localVideoLoading.visibility == View.VISIBLE) {
                    activity.handler.postDelayed(activity.timeoutWatchdog, 3000)
                }
            }
        }

        /**
         * Stops the dots loop and swaps the incoming panel for the in-call controls.
         */
        private fun onAcceptedUi(activity: CallActivity) {
            activity.dialing = false
            activity.handler.removeCallbacks(activity.dotsTicker)
            activity.binding.incomingPanel.visibility = View.GONE
            activity.binding.callControls.visibility = View.VISIBLE
            activity.binding.statusText.text = Hd47efa63._se_v1("").intern()
        }

        /**
         * The cache callback may arrive on any thread, so the name update is moved onto the UI
         * thread.
         */
        private fun onUserInfo(activity: CallActivity, code: Int, message: String?, info: UserInfoEntity?) {
            activity.runOnUiThread { applyUserName(info, activity) }
        }

        /**
         * A null or empty name keeps the channel id that onCreate already shows.
         */
        private fun applyUserName(info: UserInfoEntity?, activity: CallActivity) {
            val name = info?.name
            if (!name.isNullOrEmpty()) {
                activity.binding.nameText.text = name
            }
        }

        /**
         * Bound to acceptButton: shows the call controls first, then calls manager.accept().
         */
        private fun onCancelClick(activity: CallActivity, manager: RtcSignalManager) {
            activity.binding.incomingPanel.visibility = View.GONE
            activity.binding.callControls.visibility = View.VISIBLE
            activity.binding.statusText.text = Hd47efa63._se_v1("").intern()
            manager.accept()
        }

        /**
         * Bound to rejectButton: rejects through the manager, then finishes.
         */
        private fun onHangupClick(manager: RtcSignalManager, activity: CallActivity) {
            manager.reject()
            activity.finishCall()
        }

        /**
         * Bound to hangupButton; onEndClick2 does the same for videoHangupButton.
         */
        private fun onEndClick(manager: RtcSignalManager, activity: CallActivity) {
            manager.hangUp()
            activity.finishCall()
        }

        private fun onEndClick2(manager: RtcSignalManager, activity: CallActivity) {
            manager.hangUp()
            activity.finishCall()
        }

        /**
         * Toggles the local flag, pushes it to the manager, and updates the label and the tint to
         * match.
         */
        private fun onMuteClick(activity: CallActivity, manager: RtcSignalManager) {
            activity.muted = !activity.muted
            manager.setMuted(activity.muted)
            activity.binding.muteButton.text =
                if (activity.muted) Hd47efa63._se_v1("").intern() else Hd47efa63._se_v1("").intern()
            activity.tintButton(activity.binding.muteButton, activity.muted)
        }

        /**
         * cameraOff is inverted before being passed as the enabled flag. The local view is shown
         * only when the camera is on and a track is attached.
         */
        private fun onCameraClick(activity: CallActivity, manager: RtcSignalManager) {
            activity.cameraOff = !activity.cameraOff
            manager.setCameraEnabled(!activity.cameraOff)
            activity.binding.cameraButton.text =
                if (activity.cameraOff) Hd47efa63._se_v1("").intern() else Hd47efa63._se_v1("").intern()
            activity.tintButton(activity.binding.cameraButton, activity.cameraOff)
            activity.binding.localVideoView.visibility =
                if (activity.cameraOff || activity.activeTrack == null) View.GONE else View.VISIBLE
            if (activity.cameraOff) activity.hideDotsTicker()
        }

        /**
         * Bound to switchCameraButton; onAnswerClick2 does the same for switchCameraTopButton.
         */
        private fun onAnswerClick(manager: RtcSignalManager) {
            manager.switchCamera()
        }

        private fun onAnswerClick2(manager: RtcSignalManager) {
            manager.switchCamera()
        }

        /**
         * Speaker state is toggled only through AudioManager; the manager is not told.
         */
        private fun onSpeakerClick(activity: CallActivity) {
            activity.speakerOn = !activity.speakerOn
            activity.audioManager.isSpeakerphoneOn = activity.speakerOn
            activity.binding.speakerButton.text =
                if (activity.speakerOn) Hd47efa63._se_v1("").intern() else Hd47efa63._se_v1("").intern()
            activity.tintButton(activity.binding.speakerButton, activity.speakerOn)
        }

        /**
         * When which == 1, opens a settings screen for this package; in every case the call is
         * hung up and the activity finishes.
         */
        private fun onPermissionResult(activity: CallActivity, which: Int) {
            if (which == 1) {
                val intent = Intent(Hd47efa63._se_v1("").intern())
                intent.data = Uri.parse(Hd47efa63._se_v1("").intern() + activity.packageName)
                activity.startActivity(intent)
            }
            RtcSignalManager.getInstance().hangUp()
            activity.finishCall()
        }
    }

    /**
     * Leaving by Back hangs up the call instead of leaving it running.
     */
    override fun onBackPressed() {
        RtcSignalManager.getInstance().hangUp()
        finishCall()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ScreenUtils.setTransparentStatusBar(window)
        ScreenUtils.disableDarkStatusBarIcons(window)
        // Places the top switch-camera button below the status bar, plus 16 dp.
        val params = binding.switchCameraTopButton.layoutParams as FrameLayout.LayoutParams
        params.topMargin = ScreenUtils.getStatusBarHeight(this) + UiUtils.dpToPixels(16f)
        binding.switchCameraTopButton.layoutParams = params

        audioManager = getSystemService(Hd47efa63._se_v1("").intern()) as AudioManager

        val manager = RtcSignalManager.getInstance()
        val direction = intent.getIntExtra(Hd47efa63._se_v1("").intern(), 0)
        // Falls back to manager.peerId(); if both are null, the activity finishes and returns
        // before any listener is registered.
        val channelId =
            intent.getStringExtra(Hd47efa63._se_v1("").intern()) ?: manager.peerId() ?: run { finish(); return }
        // The call type defaults to the manager's current one; only 1 counts as video.
        val callType = intent.getIntExtra(Hd47efa63._se_v1("").intern(), manager.callType())
        videoCall = callType == 1

        manager.setListener(this)
        // Direction 1 shows the incoming panel below; direction 0 is treated as outgoing, with the
        // dial poller and dots.
        if (direction == 1) {
            manager.prepareIncoming()
        }

        binding.nameText.text = channelId
        ChannelInfoCache.getInstance().getUserInfo(channelId, "") { code, message, info -> onUserInfo(this, code, message, info) }
        binding.avatarView.setSize(96f)
        binding.avatarView.showAvatar(channelId, 1)

        // Must exist before initRenderer, which passes its context to both renderers.
        eglBase = EglBase.create()
        initRenderer(binding.remoteVideoView)
        initRenderer(binding.localVideoView)
        binding.localVideoView.setMirror(true)

        // Audio-only calls hide every video view and every video-specific button.
        if (!videoCall) {
            binding.remoteVideoView.visibility = View.GONE
            binding.localVideoView.visibility = View.GONE
            binding.cameraButton.visibility = View.GONE
            binding.switchCameraButton.visibility = View.GONE
            binding.videoHangupButton.visibility = View.GONE
        } else {
            // The local view stays hidden until attachActiveTrack succeeds.
            binding.localVideoView.visibility = View.GONE
            // Outgoing video calls try to attach right away and start polling in case the track is
            // not ready yet.
            if (direction == 0) {
                attachActiveTrack()
                scheduleDialTicker()
            }
            binding.hangupButton.visibility = View.GONE
            binding.videoHangupButton.visibility = View.VISIBLE
        }

        if (direction == 1) {
            binding.statusText.text =
                if (videoCall) Hd47efa63._se_v1("").intern() else Hd47efa63._se_v1("").intern()
            binding.incomingPanel.visibility = View.VISIBLE
            binding.callControls.visibility = View.GONE
        } else {
            binding.statusText.text = Hd47efa63._se_v1("").intern()
            binding.incomingPanel.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
        }

        binding.acceptButton.setOnClickListener { onCancelClick(this, manager) }
        binding.rejectButton.setOnClickListener { onHangupClick(manager, this) }
        binding.hangupButton.setOnClickListener { onEndClick(manager, this) }
        binding.videoHangupButton.setOnClickListener { onEndClick2(manager, this) }
        binding.muteButton.setOnClickListener { onMuteClick(this, manager) }
        binding.cameraButton.setOnClickListener { onCameraClick(this, manager) }
        binding.switchCameraButton.setOnClickListener { onAnswerClick(manager) }
        binding.switchCameraTopButton.setOnClickListener { onAnswerClick2(manager) }
        binding.speakerButton.setOnClickListener { onSpeakerClick(this) }

        // When any permission is missing, the result arrives in onRequestPermissionsResult under
        // request code 1001.
        requestPermissions(videoCall)
        // Pulses run in both directions; the dots run only for outgoing calls.
        startPulseAnimations(direction == 0)
    }

    /**
     * The listener is cleared first so no callback lands during teardown. Renderers are detached
     * before the surfaces are released, and the surfaces before eglBase.
     */
    override fun onDestroy() {
        val manager = RtcSignalManager.getInstance()
        manager.setListener(null)
        stopPulseAnimations(false)
        handler.removeCallbacks(durationTicker)
        handler.removeCallbacks(dialTicker)
        handler.removeCallbacks(timeoutWatchdog)
        val sink = videoSink
        try {
            activeTrack?.let { track -> sink?.let { track.removeRenderer(it) } }
        } catch (ignore: Exception) {
        }
        videoSink = null
        // Also removes dotsTicker and any helper runnable still queued.
        handler.removeCallbacksAndMessages(null)
        try {
            renderedTrack?.removeRenderer(binding.remoteVideoView)
            // The manager's current local track can differ from activeTrack after a rebuild, so
            // the sink is detached from it as well.
            manager.localVideoTrack()?.let { track -> sink?.let { track.removeRenderer(it) } }
        } catch (ignore: Exception) {
        }
        try {
            binding.remoteVideoView.release()
            binding.localVideoView.release()
            eglBase?.release()
        } catch (ignore: Exception) {
        }
        try {
            // Puts the audio routing back to normal mode with the speaker off.
            audioManager.mode = AudioManager.MODE_NORMAL
            audioManager.isSpeakerphoneOn = false
        } catch (ignore: Exception) {
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1001 matches the code used in requestPermissions.
        if (requestCode != 1001) return
        // An empty result array counts as not denied.
        val denied = grantResults.any { it != PackageManager.PERMISSION_GRANTED }
        if (denied) {
            DialogManager.getInstance().showDialog(
                this,
                getString(StringIds.tips),
                Hd47efa63._se_v1("").intern(),
                false,
                getString(StringIds.cancel),
                getString(StringIds.toSetting),
                0,
                ThemeColors.primary,
                DialogManager.ButtonListener { which -> onPermissionResult(this, which) })
            return
        }
        // After permissions are granted for a video call still dialing, local video is started and
        // the dial poller restarts with fresh counters.
        if (requestCode == 1001 && videoCall && !connected &&
            RtcSignalManager.getInstance().currentState() == RtcSignalManager.State.DIALING
        ) {
            RtcSignalManager.getInstance().startLocalVideo()
            attachActiveTrack()
            scheduleDialTicker()
        }
    }

    /**
     * Listener callbacks can arrive on any thread; each one is moved onto the UI thread before
     * touching views.
     */
    override fun onRemoteVideoTrack(track: VideoTrack) = runOnUiThread { attachRemoteTrack(this, track) }
    override fun onRemoteVideoRemoved() = runOnUiThread { clearRenderedTrack(this) }
    override fun onConnected() = runOnUiThread { onDialConnected(this) }

    override fun onAccepted() = runOnUiThread { onAcceptedUi(this) }
    override fun onCallEnded(reason: String?) = runOnUiThread { showEndReason(this, reason) }
    override fun onStatusChanged() = runOnUiThread { clearStatusText(this) }

    private fun finishCall() {
        // Idempotent: only the first call reaches finish().
        if (finishRequested) return
        finishRequested = true
        finish()
    }

    /**
     * Active buttons are marked selected and get a black icon tint; inactive ones get a white
     * tint.
     */
    private fun tintButton(btn: Button, active: Boolean) { btn.isSelected = active; btn.compoundDrawableTintList = ColorStateList.valueOf(if (active) Color.BLACK else Color.WHITE) }

    // 视频通话中：接通前显示底部切换按钮，接通后显示顶部切换按钮
    private fun updateSwitchCameraButtons() {
        // Audio calls leave both buttons untouched.
        if (!videoCall) return
        val isConnected = connected
        binding.switchCameraButton.visibility = if (isConnected) View.GONE else View.VISIBLE
        binding.switchCameraTopButton.visibility = if (!isConnected) View.GONE else View.VISIBLE
    }

    /**
     * Returns true when the manager's local track is attached after the call. The same track only
     * has its visibility restored; a different track gets its old sink detached and a new
     * RendererSink. Any exception gives false.
     */
    private fun attachActiveTrack(): Boolean {
        if (!videoCall) return false
        try {
            val localTrack = RtcSignalManager.getInstance().localVideoTrack() ?: return false
            val current = activeTrack
            // Compared by identity, so a rebuilt track counts as new even if it is equal.
            if (current === localTrack) {
                if (binding.localVideoView.visibility != View.VISIBLE && !cameraOff) {
                    binding.localVideoView.visibility = View.VISIBLE
                }
                return true
            }
            if (current != null) {
                val oldSink = videoSink
                if (oldSink != null) {
                    try {
                        current.removeRenderer(oldSink)
                    } catch (ignore: Exception) {
                    }
                }
            }
            // A new sink is made for every new track, so hasFirstFrame reflects only this track.
            val sink = RendererSink(binding.localVideoView)
            localTrack.addRenderer(sink)
            videoSink = sink
            activeTrack = localTrack
            hideDotsTicker()
            if (!cameraOff) {
                binding.localVideoView.visibility = View.VISIBLE
            }
            val tag = Hd47efa63._se_v1("").intern()
            val ticks = dialTicks
            Log.i(tag, Hd47efa63._se_v1("").intern() + localTrack + Hd47efa63._se_v1("").intern() + ticks)
            // Each new attachment restarts the 3-second first-frame check.
            rescheduleWatchdog()
            return true
        } catch (ignore: Exception) {
        }
        return false
    }

    private fun startPulseAnimations(outgoing: Boolean) {
        // Cancels any earlier set so animators never stack up.
        stopPulseAnimations(false)
        binding.pulseContainer.visibility = View.VISIBLE
        listOf(
            Triple(binding.pulseRingOuter, 1.18f, 0.55f to 0.95f),
            Triple(binding.pulseRingInner, 1.12f, 0.25f to 0.5f)
        ).forEachIndexed { index, (view, scale, alpha) ->
            view.visibility = View.VISIBLE
            // The inner ring starts 1300 ms later, half of the 2600 ms cycle, so the two rings
            // pulse out of phase.
            val delay = (index * 1300).toLong()
            val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, scale)
            scaleX.setDuration(2600L)
            scaleX.setStartDelay(delay)
            scaleX.setRepeatCount(ValueAnimator.INFINITE)
            scaleX.setRepeatMode(ValueAnimator.REVERSE)
            val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, scale)
            scaleY.setDuration(2600L)
            scaleY.setStartDelay(delay)
            scaleY.setRepeatCount(ValueAnimator.INFINITE)
            scaleY.setRepeatMode(ValueAnimator.REVERSE)
            val fade = ObjectAnimator.ofFloat(view, View.ALPHA, alpha.first, alpha.second)
            fade.setDuration(2600L)
            fade.setStartDelay(delay)
            fade.setRepeatCount(ValueAnimator.INFINITE)
            fade.setRepeatMode(ValueAnimator.REVERSE)
            pulseAnimators.add(scaleX)
            pulseAnimators.add(scaleY)
            pulseAnimators.add(fade)
            scaleX.start()
            scaleY.start()
            fade.start()
        }
        // The avatar breathes up to 1.06× on a 1400 ms reversing cycle with no delay.
        val avatarScaleX = ObjectAnimator.ofFloat(binding.avatarView, View.SCALE_X, 1.0f, 1.06f)
        avatarScaleX.setDuration(1400L)
        avatarScaleX.setRepeatCount(ValueAnimator.INFINITE)
        avatarScaleX.setRepeatMode(ValueAnimator.REVERSE)
        val avatarScaleY = ObjectAnimator.ofFloat(binding.avatarView, View.SCALE_Y, 1.0f, 1.06f)
        avatarScaleY.setDuration(1400L)
        avatarScaleY.setRepeatCount(ValueAnimator.INFINITE)
        avatarScaleY.setRepeatMode(ValueAnimator.REVERSE)
        pulseAnimators.add(avatarScaleX)
        pulseAnimators.add(avatarScaleY)
        avatarScaleX.start()
        avatarScaleY.start()
        // The first dots tick runs 450 ms after the pulse starts.
        if (outgoing) {
            dialing = true
            dotCount = 2
            handler.postDelayed(dotsTicker, 450)
        }
    }

    private fun initRenderer(renderer: SurfaceViewRenderer) {
        // Receives a null context if eglBase has not been created.
        renderer.init(eglBase?.eglBaseContext, null)
        renderer.setEnableHardwareScaler(true)
    }

    private fun requestPermissions(isVideo: Boolean) {
        val list = mutableListOf(Hd47efa63._se_v1("").intern())
        if (isVideo) {
            list.add(Hd47efa63._se_v1("").intern())
        }
        // Only missing permissions are requested; if none are missing, onRequestPermissionsResult
        // is not called.
        val missing = list.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), 1001)
        }
    }

    private fun hideDotsTicker() {
        // Hides the local video loading placeholder.
        binding.localVideoLoading.visibility = View.GONE
    }

    private fun rescheduleWatchdog() {
        // The pending callback is removed first, so at most one watchdog is queued.
        handler.removeCallbacks(timeoutWatchdog)
        handler.postDelayed(timeoutWatchdog, 3000)
    }

    private fun showDotsTicker() {
        // The placeholder never appears while the camera is off.
        if (cameraOff) return
        binding.localVideoLoading.visibility = View.VISIBLE
    }

    private fun scheduleDialTicker(resetWatchdogRebuilt: Boolean = true) {
        // Resets the tick budget to a full 60 runs; a pending dialTicker is removed before an
        // immediate post, so only one poll loop runs.
        dialTicks = 0
        if (resetWatchdogRebuilt) {
            watchdogRebuilt = false
        }
        handler.removeCallbacks(dialTicker)
        handler.post(dialTicker)
    }

    private fun stopPulseAnimations(hideOverlay: Boolean) {
        // Also ends the dots loop, because dotsTicker checks dialing.
        dialing = false
        handler.removeCallbacks(dotsTicker)
        for (animator in pulseAnimators) {
            animator.cancel()
        }
        pulseAnimators.clear()
        // Resets both rings to hidden at natural scale and alpha so a later restart begins clean.
        for (view in listOf(binding.pulseRingOuter, binding.pulseRingInner)) {
            view.visibility = View.GONE
            view.scaleX = 1.0f
            view.scaleY = 1.0f
            view.alpha = 1.0f
        }
        binding.avatarView.scaleX = 1.0f
        binding.avatarView.scaleY = 1.0f
        // When false, the container stays visible, which keeps the avatar area on screen.
        if (hideOverlay) {
            binding.pulseContainer.visibility = View.GONE
        }
    }
}
