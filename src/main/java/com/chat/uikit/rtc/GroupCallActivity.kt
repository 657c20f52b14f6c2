/*
 * Runs a group voice or video call screen on top of the shared GroupCallManager singleton, showing
 * one grid tile per participant plus a local preview tile. Manager callbacks may arrive on any
 * thread, so each one is posted to the UI thread and ignored once the activity is ending. A
 * main-thread Handler drives three self-rescheduling tasks: a one-second call timer, a dial loop
 * that keeps trying to attach the local video track, and a watchdog that checks whether that
 * preview ever draws a frame. The tile map, currentTrack and rendererSink are shared by these
 * tasks and callbacks. onDestroy cancels the tasks, detaches and releases every renderer, and
 * restores audio routing.
 */
package com.chat.uikit.rtc

import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import apkmanager.stringen.v1.Hd47efa63
import com.chat.base.config.AppConfig
import databinding.GroupCallBinding
import io.livekit.android.room.track.VideoTrack
import java.util.Locale
import livekit.org.webrtc.EglBase
import livekit.org.webrtc.SurfaceViewRenderer
import app.channel.ChannelInfoCache

/**
 * Group video/voice call activity backed by the shared [GroupCallManager].
 */
class GroupCallActivity : AppCompatActivity(), GroupCallManager.CallListener {

    /**
     * Assigned in onCreate; every handler and callback that touches the views relies on that
     * having run first.
     */
    private lateinit var binding: GroupCallBinding
    private lateinit var audioManager: AudioManager

    /**
     * Set only by finishCall, which makes finishing idempotent; tasks and callbacks check it so
     * that no work starts after teardown has begun.
     */
    private var isEnding = false
    private var elapsedSeconds = 0
    private var isMuted = false
    private var isVideoMuted = false
    private var isSpeakerOn = false
    private var eglBase: EglBase? = null

    // Local preview track currently attached
    private var currentTrack: VideoTrack? = null
    /**
     * Counts dialCheckTask runs since the last startDialCheck; it caps the retry loop and is also
     * logged when a track attaches.
     */
    private var connectAttempts = 0
    // Sink for the local preview, kept so it can be detached on destroy
    private var rendererSink: RendererSink? = null

    // Whether the watchdog already rebuilt the local track once
    private var isWatchdogRebuilt = false

    /**
     * All three runnables post here, so they run on the UI thread and onDestroy can cancel them in
     * one place.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var localIdentity = ""

    /**
     * Insertion-ordered map of tiles by identity, including the local tile. Its size drives both
     * the grid row count and the participant count label.
     */
    private val participantTiles = LinkedHashMap<String, ParticipantTile>()

    /**
     * One grid cell: a FrameLayout holding the renderer and name label, plus the overlay on the
     * local tile. track is whatever is currently drawing into renderer.
     */
    private class ParticipantTile(
        val layout: FrameLayout,
        val renderer: SurfaceViewRenderer,
        val nameView: TextView,
        /** Local tile only: status overlay, hidden as soon as a frame arrives. */
        val statusView: TextView?,
        var track: VideoTrack?,
    )

    /**
     * Started by onCallConnected and reposted every second. For example, 125 elapsed seconds are
     * formatted with 2 and 5 as minutes and seconds.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            // Returning without reposting is what ends the timer loop once the activity goes away.
            if (isDestroyed || isFinishing) return
            elapsedSeconds++
            binding.callTimer.text = String.format(
                Locale.getDefault(),
                Hd47efa63._se_v1(""),
                elapsedSeconds / 60,
                elapsedSeconds % 60,
            )
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Local-preview watchdog: hides the status overlay once frames arrive, otherwise
     * rebuilds the track once and then shows the overlay.
     */
    private val watchdogTask = object : Runnable {
        // Armed 3 s after each new attach by scheduleWatchdog, and again from onCallConnected
        // while the overlay is showing.
        override fun run() {
            if (isEnding || isFinishing || isDestroyed) return
            val mgr = GroupCallManager.instance
            // Rebuild only while dialing
            val inDial = mgr.state == GroupCallManager.State.DIALING
            // A missing sink means nothing is attached, for example just after a rebuild cleared
            // it, so there is nothing to check.
            val sink = rendererSink ?: return
            if (sink.hasFirstFrame()) {
                Log.i(Hd47efa63._se_v1(""), Hd47efa63._se_v1(""))
                hideLocalStatusView()
                return
            }
            // A frame check runs in any state, but a rebuild or the overlay happens only while
            // still dialing.
            if (!inDial) return
            if (!isWatchdogRebuilt) {
                // No frame yet — reset the manager and retry once
                isWatchdogRebuilt = true
                Log.w(Hd47efa63._se_v1(""), Hd47efa63._se_v1("") + mgr.lastError + Hd47efa63._se_v1(""))
                // The old track is detached from the sink before the fields are cleared. Setting
                // currentTrack to null is what lets dialCheckTask attach again.
                currentTrack?.let {
                    try { it.removeRenderer(sink) } catch (_: Exception) {}
                }
                currentTrack = null
                rendererSink = null
                mgr.reset()
                // Passing false keeps isWatchdogRebuilt true, so the next watchdog run after a
                // re-attach takes the overlay branch instead of rebuilding forever.
                startDialCheck(resetWatchdogRebuilt = false)
            } else {
                // Already rebuilt once — show the status overlay on the tile.
                Log.e(Hd47efa63._se_v1(""), Hd47efa63._se_v1("") + mgr.lastError + Hd47efa63._se_v1(""))
                // Has no effect while the camera is muted; see showLocalStatusView.
                showLocalStatusView()
            }
        }
    }

    /** While dialing, retry attaching the local track every 500 ms, up to 60 attempts. */
    private val dialCheckTask = object : Runnable {
        override fun run() {
            if (isEnding || isFinishing || isDestroyed) return
            val mgr = GroupCallManager.instance
            if (mgr.state != GroupCallManager.State.DIALING) return
            // Once a track is attached, the task ends without reposting.
            if (currentTrack == null) {
                // Attach the active track, or reconnect if none exists yet.
                if (!attachTrack() && mgr.activeTrack == null) {
                    mgr.reconnect()
                }
                connectAttempts++
                if (currentTrack == null && connectAttempts < 60) {
                    mainHandler.postDelayed(this, 500)
                    return
                }
                // Give up and log the last error
                if (currentTrack == null) {
                    val err = GroupCallManager.instance.lastError
                    Log.e(Hd47efa63._se_v1(""), Hd47efa63._se_v1("") + err)
                }
            }
        }
    }

    /**
     * Zeroes the attempt count and replaces any pending run, so only one dial loop exists at a
     * time. onCreate and the permission result pass true to give the watchdog a fresh rebuild; the
     * watchdog itself passes false.
     */
    private fun startDialCheck(resetWatchdogRebuilt: Boolean) {
        connectAttempts = 0
        if (resetWatchdogRebuilt) isWatchdogRebuilt = false
        mainHandler.removeCallbacks(dialCheckTask)
        mainHandler.post(dialCheckTask)
    }

    /**
     * Removing the pending run first means repeated attaches push the check to 3 s after the
     * latest one.
     */
    private fun scheduleWatchdog() {
        mainHandler.removeCallbacks(watchdogTask)
        mainHandler.postDelayed(watchdogTask, 3_000)
    }

    /**
     * The count comes from the tile map, so it includes the local tile.
     */
    private fun refreshParticipantCount() {
        binding.participantCount.text = participantTiles.size.toString() + Hd47efa63._se_v1("")
    }

    /**
     * Attaches the manager's active video track to the local tile.
     * Returns true when a track is attached.
     */
    private fun attachTrack(): Boolean {
        // Only callType 1 uses local video. Any other type returns false, leaving the dial loop to
        // count out its attempts.
        if (GroupCallManager.instance.callType != 1) return false
        // An exception while reading activeTrack is treated the same as having no track.
        val track = try { GroupCallManager.instance.activeTrack } catch (_: Exception) { null } ?: return false
        // Same track as before: only the renderer visibility is synced to the mute state. The
        // existing sink is kept and the watchdog is not re-armed.
        if (currentTrack === track) {
            participantTiles[Hd47efa63._se_v1("")]?.renderer?.visibility =
                if (isVideoMuted) View.GONE else View.VISIBLE
            return true
        }

        return try {
            val tile = getOrCreateTile(Hd47efa63._se_v1(""))
            // The previous sink is removed from the previous track before a new sink is added, so
            // the tile never has two feeds.
            currentTrack?.let { old -> rendererSink?.let { sink ->
                try { old.removeRenderer(sink) } catch (_: Exception) {}
            } }
            // The sink object is kept in rendererSink because both removal and the watchdog's
            // first-frame check need this exact instance.
            val sink = RendererSink(tile.renderer)
            track.addRenderer(sink)
            rendererSink = sink
            currentTrack = track
            tile.track = track
            hideLocalStatusView()
            if (!isVideoMuted) tile.renderer.visibility = View.VISIBLE
            Log.i(Hd47efa63._se_v1(""), Hd47efa63._se_v1("") + track + Hd47efa63._se_v1("") + connectAttempts)
            scheduleWatchdog()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Idempotent per identity; an existing tile is returned untouched, so callers can use this as
     * a lookup that also creates.
     */
    private fun getOrCreateTile(identity: String): ParticipantTile {
        participantTiles[identity]?.let { return it }

        val layout = FrameLayout(this)
        val renderer = SurfaceViewRenderer(this).apply {
            // Tiles share the EglBase context created in onCreate. A tile created before that call
            // would get a null context.
            init(eglBase?.eglBaseContext, null)
            setEnableHardwareScaler(true)
            if (identity == Hd47efa63._se_v1("")) setMirror(true)
        }

        val nameView = TextView(this).apply {
            setTextColor(Color.WHITE)
            textSize = 14f
            setPadding(8, 8, 8, 8)
        }

        layout.addView(renderer, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        layout.addView(nameView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.START
        })

        // Status overlay on the local tile, hidden until needed
        val statusView = if (identity == Hd47efa63._se_v1("")) {
            TextView(this).apply {
                setBackgroundColor(Color.argb(128, 0, 0, 0))
                gravity = Gravity.CENTER
                setPadding(6, 6, 6, 6)
                text = Hd47efa63._se_v1("")
                setTextColor(Color.WHITE)
                textSize = 11f
                visibility = View.GONE
                // Added last, so it stacks above both the renderer and the name label when made
                // visible.
                layout.addView(this, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        } else null

        val tile = ParticipantTile(layout, renderer, nameView, statusView, null)
        participantTiles[identity] = tile

        // Zero width and height with weight 1 on both axes make every cell take an equal share of
        // the grid.
        val lp = GridLayout.LayoutParams(
            GridLayout.spec(GridLayout.UNDEFINED, 1f),
            GridLayout.spec(GridLayout.UNDEFINED, 1f),
        ).apply {
            width = 0
            height = 0
            setGravity(Gravity.FILL)
            setMargins(4, 4, 4, 4)
        }
        binding.videoGrid.addView(layout, lp)
        // Integer division rounds up to rows of three: 1 tile gives 1 row, 4 give 2, and 7 give 3.
        binding.videoGrid.rowCount = (participantTiles.size + 2) / 3

        // Name label: the local tile gets a fixed label; others are resolved via UserInfoService.
        nameView.text = identity
        if (identity != Hd47efa63._se_v1("")) {
            // The lookup is asynchronous and may finish after the tile was removed. The callback
            // therefore looks the tile up again and does nothing if it is gone or the name is
            // empty.
            ChannelInfoCache.getInstance().getUserInfo(identity, "") { _, _, info ->
                runOnUiThread {
                    if (info != null && !info.name.isNullOrEmpty()) {
                        participantTiles[identity]?.nameView?.text = info.name
                    }
                }
            }
        } else {
            nameView.text = Hd47efa63._se_v1("")
        }

        refreshParticipantCount()
        return tile
    }


    // region Permissions
    private fun requestCallPermissions(isVideo: Boolean) {
        // The second permission is requested only for video calls.
        val perms = mutableListOf(Hd47efa63._se_v1(""))
        if (isVideo) perms.add(Hd47efa63._se_v1(""))

        val needed = perms.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (needed.isNotEmpty()) {
            // 1002 ties this request to onRequestPermissionsResult. When every permission is
            // already granted, no request is made and no result callback follows.
            ActivityCompat.requestPermissions(this, needed.toTypedArray(), 1002)
        }
    }
    // endregion

    // region CallListener
    override fun onCallConnected() {
        // Moves the work to the UI thread, then drops it if the activity is already closing.
        runOnUiThread {
            if (isDestroyed || isFinishing || isEnding) return@runOnUiThread
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
            binding.callStatus.text = Hd47efa63._se_v1("")
            binding.callTimer.visibility = View.VISIBLE

            mainHandler.post(timerTask)

            // The initial speaker state comes from an intent extra, where 1 means on. Any failure
            // is swallowed and leaves audio routing unchanged.
            try {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                isSpeakerOn = intent.getIntExtra(Hd47efa63._se_v1(""), 0) == 1
                @Suppress("DEPRECATION")
                audioManager.setSpeakerphoneOn(isSpeakerOn)
                binding.speakerButton.text =
                    if (isSpeakerOn) Hd47efa63._se_v1("") else Hd47efa63._se_v1("")
            } catch (_: Exception) {}

            // Ensure the local tile exists; if its status overlay is showing, re-run the watchdog later.
            getOrCreateTile(Hd47efa63._se_v1(""))
            // Attaches here as well, because an incoming call never started the dial loop.
            attachTrack()
            val localTile = participantTiles[Hd47efa63._se_v1("")]
            // If the overlay is already showing, the watchdog is given another pass 3 s later.
            if (localTile?.statusView?.visibility == View.VISIBLE) {
                mainHandler.postDelayed(watchdogTask, 3_000)
            }
        }
    }

    override fun onCallFailed(reason: String?) {
        runOnUiThread {
            // isEnding is not checked here because finishCall already ignores repeated calls.
            if (isDestroyed || isFinishing) return@runOnUiThread
            if (!reason.isNullOrEmpty()) {
                Toast.makeText(this, reason, Toast.LENGTH_SHORT).show()
            }
            finishCall()
        }
    }

    override fun onParticipantJoined(identity: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || isEnding) return@runOnUiThread
            getOrCreateTile(identity)
        }
    }

    override fun onParticipantLeft(identity: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || isEnding) return@runOnUiThread
            removeParticipant(identity)
        }
    }

    override fun onParticipantNotice(uid: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || isEnding) return@runOnUiThread
            Toast.makeText(this, uid + Hd47efa63._se_v1(""), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onTrackSubscribed(identity: String, track: VideoTrack) {
        runOnUiThread {
            if (isDestroyed || isFinishing || isEnding) return@runOnUiThread
            // Remote tiles receive the renderer itself, with no sink. Any previous track is
            // detached first so the tile draws a single feed.
            val tile = getOrCreateTile(identity)
            try { tile.track?.removeRenderer(tile.renderer) } catch (_: Exception) {}
            tile.track = track
            track.addRenderer(tile.renderer)
            tile.renderer.visibility = View.VISIBLE
        }
    }

    override fun onTrackUnsubscribed(identity: String) {
        runOnUiThread {
            if (isDestroyed || isFinishing || isEnding) return@runOnUiThread
            // The tile stays in the grid with its last frame. Only onParticipantLeft removes it.
            val tile = participantTiles[identity]
            if (tile != null) {
                try { tile.track?.removeRenderer(tile.renderer) } catch (_: Exception) {}
                tile.track = null
            }
        }
    }
    // endregion

    private fun removeParticipant(identity: String) {
        // Does nothing for an unknown identity. The renderer is released only after its track is
        // detached.
        val tile = participantTiles.remove(identity) ?: return
        try { tile.track?.removeRenderer(tile.renderer) } catch (_: Exception) {}
        try { tile.renderer.release() } catch (_: Exception) {}

        binding.videoGrid.removeView(tile.layout)
        binding.videoGrid.rowCount = (participantTiles.size + 2) / 3
        refreshParticipantCount()
    }

    private fun hideLocalStatusView() {
        participantTiles[Hd47efa63._se_v1("")]?.statusView?.visibility = View.GONE
    }

    private fun showLocalStatusView() {
        // The overlay stays hidden while the camera is muted, so it never covers a deliberately
        // hidden preview.
        if (isVideoMuted) return
        participantTiles[Hd47efa63._se_v1("")]?.statusView?.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // The back button ends the call the same way the hangup button does.
        GroupCallManager.instance.hangup()
        finishCall()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupCallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        audioManager = getSystemService(Hd47efa63._se_v1("")) as AudioManager
        localIdentity = AppConfig.getInstance().uid ?: ""

        // An action of 1 shows the accept/decline controls; any other value goes straight to the
        // in-call controls. callType falls back to the manager's current type.
        val action = intent.getIntExtra(Hd47efa63._se_v1(""), 0)
        val callType = intent.getIntExtra(Hd47efa63._se_v1(""), GroupCallManager.instance.callType)

        // Registered before any track work so that no callbacks are missed; onDestroy clears it
        // again.
        GroupCallManager.instance.setListener(this)
        // Must run before any tile is created, since getOrCreateTile passes this context to every
        // renderer.
        eglBase = EglBase.create()

        binding.callTitle.text = Hd47efa63._se_v1("")
        refreshParticipantCount()

        if (action == 1) {
            binding.callStatus.text = Hd47efa63._se_v1("")
            binding.incomingControls.visibility = View.VISIBLE
            binding.callControls.visibility = View.GONE
        } else {
            binding.callStatus.text = Hd47efa63._se_v1("")
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE

            if (callType == 1) {
                // Outgoing video call: attach the local track and keep retrying while dialing.
                attachTrack()
                startDialCheck(resetWatchdogRebuilt = true)
            }
        }

        if (callType != 1) {
            binding.videoButton.visibility = View.GONE
            binding.switchCameraButton.visibility = View.GONE
        }

        // Button listeners
        binding.acceptButton.setOnClickListener {
            binding.incomingControls.visibility = View.GONE
            binding.callControls.visibility = View.VISIBLE
            binding.callStatus.text = Hd47efa63._se_v1("")
            // Only the UI switches here. The timer, audio routing and local tile are set up later
            // in onCallConnected.
            GroupCallManager.instance.acceptCall()
        }
        binding.declineButton.setOnClickListener { GroupCallManager.instance.decline(); finishCall() }
        binding.hangupButton.setOnClickListener { GroupCallManager.instance.hangup(); finishCall() }
        binding.muteButton.setOnClickListener {
            isMuted = !isMuted
            GroupCallManager.instance.setMuted(isMuted)
            binding.muteButton.text =
                if (isMuted) Hd47efa63._se_v1("") else Hd47efa63._se_v1("")
        }
        binding.videoButton.setOnClickListener {
            // The manager receives the state from before the toggle. The local renderer and
            // overlay are then hidden or shown to match the new isVideoMuted.
            val wasVideoMuted = isVideoMuted
            isVideoMuted = !wasVideoMuted
            GroupCallManager.instance.setCameraOff(wasVideoMuted)
            binding.videoButton.text = if (isVideoMuted) {
                Hd47efa63._se_v1("")
            } else {
                Hd47efa63._se_v1("")
            }
            participantTiles[Hd47efa63._se_v1("")]?.renderer?.visibility =
                if (isVideoMuted) View.GONE else View.VISIBLE
            if (isVideoMuted) hideLocalStatusView()
        }
        binding.switchCameraButton.setOnClickListener { GroupCallManager.instance.switchCamera() }
        // Only the speaker flag changes; the audio mode set in onCallConnected stays as it is.
        binding.speakerButton.setOnClickListener {
            isSpeakerOn = !isSpeakerOn
            @Suppress("DEPRECATION")
            audioManager.setSpeakerphoneOn(isSpeakerOn)
            binding.speakerButton.text = if (isSpeakerOn) {
                Hd47efa63._se_v1("")
            } else {
                Hd47efa63._se_v1("")
            }
        }

        // Runs last, after the listeners are in place; a result may later restart the dial loop.
        requestCallPermissions(callType == 1)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1002) {
            // With an empty result array, as when the request is interrupted, any() is false. The
            // code then falls through to the retry branch.
            val denied = grantResults.any { it != PackageManager.PERMISSION_GRANTED }
            if (denied) {
                Toast.makeText(this, Hd47efa63._se_v1(""), Toast.LENGTH_SHORT)
                    .show()
                GroupCallManager.instance.hangup()
                finishCall()
                return
            }
        }
        // Permissions granted — retry if still dialing a video call
        if (requestCode == 1002 && GroupCallManager.instance.callType == 1 &&
            GroupCallManager.instance.state == GroupCallManager.State.DIALING
        ) {
            // Reconnects, tries to attach at once, then restarts the dial loop with a fresh
            // watchdog rebuild.
            GroupCallManager.instance.reconnect()
            attachTrack()
            startDialCheck(resetWatchdogRebuilt = true)
        }
    }

    private fun finishCall() {
        // Guards against the double finish that hangup plus a manager failure callback could
        // otherwise cause.
        if (isEnding) return
        isEnding = true
        finish()
    }

    override fun onDestroy() {
        val mgr = GroupCallManager.instance
        // The listener is cleared first so that no manager callback reaches a half-destroyed
        // activity.
        mgr.setListener(null)
        mainHandler.removeCallbacks(timerTask)
        mainHandler.removeCallbacks(dialCheckTask)
        mainHandler.removeCallbacks(watchdogTask)

        // Detach local preview sink so the shared track (if it survives) doesn't keep rendering
        val sink = rendererSink
        // Captured before the field is cleared so the loop below can still detach it from the
        // local track.
        rendererSink = null

        // Drops anything else still queued on this handler, beyond the three tasks removed above.
        mainHandler.removeCallbacksAndMessages(null)
        currentTrack = null

        // Detach and release all renderers
        for ((identity, tile) in participantTiles) {
            try {
                // The local track renders through the RendererSink, while remote tracks were given
                // the renderer directly, so each needs its own removal call.
                if (identity == Hd47efa63._se_v1("") && sink != null) {
                    tile.track?.removeRenderer(sink)
                } else {
                    tile.track?.removeRenderer(tile.renderer)
                }
            } catch (_: Exception) {}
            try { tile.renderer.release() } catch (_: Exception) {}
        }
        participantTiles.clear()

        // Released only after every renderer that used its context has been released.
        eglBase?.release()

        // Restore audio routing
        try {
            // Reverts the communication mode and speaker routing that onCallConnected set.
            audioManager.mode = AudioManager.MODE_NORMAL
            @Suppress("DEPRECATION")
            audioManager.setSpeakerphoneOn(false)
        } catch (_: Exception) {}

        super.onDestroy()
    }
}
