/*
 * Drives a hold-to-record voice message panel: a RecordAudioView reports start, cancel-area moves,
 * finish and cancel to a listener, and this controller answers by switching panel layouts, running
 * an elapsed-time ticker on the main looper and, after checks, handing a WKVoiceContent to
 * ChatMessageSender. The ticker shares recording, autoStopped and recordStartTime with the
 * listener, so onRecordStart must run before onRecordFinish for a real duration and path. Every
 * finish path ends by hiding the panel through onRecordCancel.
 */
package app.voice

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import apkmanager.stringen.v1.Hd47efa63

import app.util.ToastHelper
import app.util.WaveformEncoder

import com.chat.uikit.view.voice.AudioRecordManager
import com.chat.uikit.view.voice.RecordAudioView
import com.chat.uikit.view.voice.VoiceRecordWaveView
import com.xinbida.wukongim.msgmodel.WKVoiceContent

import java.io.File
import java.util.Locale
import java.util.UUID

import app.chat.ChatMessageSender

import app.res.ColorRes
import app.res.ResourceIds
import app.res.StringRes
import app.res.ViewIds

class VoiceRecordController(
    private val activity: FragmentActivity,
    private val rootView: View,
    private val recordAudioView: RecordAudioView,
    private val messageSender: ChatMessageSender
) {
    private val hintLayout: LinearLayout = rootView.findViewById(ViewIds.voice_hint_layout)
    private val recordLayout: LinearLayout = rootView.findViewById(ViewIds.voice_record_layout)
    private val timeText: TextView = rootView.findViewById(ViewIds.voice_time_text)
    private val waveView: VoiceRecordWaveView = rootView.findViewById(ViewIds.voice_wave_view)
    private val actionText: TextView = rootView.findViewById(ViewIds.voice_action_text)
    /**
     * Main-looper handler, so timer ticks and the view updates they make run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Limits in milliseconds: recordings are stopped at 60 s and rejected under 1 s.
     */
    private val maxDuration = 60_000L
    private val minDuration = 1_000L

    private var recordStartTime: Long = 0L
    private var filePath: String? = null
    private var recording = false
    /**
     * Makes reaching the limit call stopRecord only once per recording; onRecordStart clears it.
     */
    private var autoStopped = false

    // Updates the elapsed time and stops the recording once the maximum duration is reached.
    private val timerTask = object : Runnable {
        override fun run() {
            if (!recording) return
            val elapsed = SystemClock.elapsedRealtime() - recordStartTime
            timeText.text = formatTime(elapsed)
            // Ticks come every 200 ms, so the stop can land up to one tick late; an elapsed 60_150
            // ms still yields 60 seconds in onRecordFinish.
            if (elapsed >= maxDuration) {
                if (!autoStopped) {
                    autoStopped = true
                    recordAudioView.stopRecord()
                }
                return
            }
            handler.postDelayed(this, 200L)
        }
    }

    /**
     * Installed on recordAudioView in init; each callback runs when the record view reports the
     * matching gesture stage.
     */
    private val recordListener = object : RecordAudioView.RecordAudioListener {
        override fun onRecordPrepare(): Boolean = true

        // Resets per-recording state, shows the panel, starts the ticker at once, then returns the
        // target file path to the record view.
        override fun onRecordStart(): String {
            recordStartTime = SystemClock.elapsedRealtime()
            autoStopped = false
            recording = true
            // The external cache is preferred; the internal cache is used when getExternalCacheDir
            // returns null.
            val baseDir = activity.getExternalCacheDir() ?: activity.getCacheDir()
            filePath = "${baseDir.absolutePath}${File.separator}${generateFileName()}"
            timeText.text = formatTime(0L)
            showIdleState()
            waveView.startAnimation()
            handler.post(timerTask)
            return filePath!!
        }

        // Entering the cancel area switches to recordLayout with cancel text and colour, and
        // leaving restores the hint layout; both are ignored when not recording.
        override fun onEnterCancelArea() {
            if (recording) {
                showRecordingState()
            }
        }

        override fun onLeaveCancelArea() {
            if (recording) {
                showIdleState()
            }
        }

        override fun onRecordFinish(): Boolean {
            // A zero start time means onRecordStart never ran, so the duration counts as 0 and the
            // recording is rejected as too short.
            val duration = if (recordStartTime == 0L) {
                0L
            } else {
                SystemClock.elapsedRealtime() - recordStartTime
            }
            recording = false

            val tag = Hd47efa63._se_v1("").intern()
            Log.e(
                tag,
                Hd47efa63._se_v1("").intern() + duration
            )

            // Under 1 s, for example 800 ms, the partial file is deleted and the panel hidden.
            if (duration < minDuration) {
                ToastHelper.getInstance().show(activity.getString(StringRes.record_too_short))
                deleteFile()
                onRecordCancel()
                return false
            }

            val path = filePath
            if (path == null) {
                Log.e(
                    tag,
                    Hd47efa63._se_v1("").intern()
                )
                ToastHelper.getInstance().show(activity.getString(StringRes.record_failed))
                onRecordCancel()
                return false
            }

            val file = File(path)
            // A missing or empty file counts as a failed recording and is removed.
            if (!file.exists() || file.length() <= 0L) {
                Log.e(
                    tag,
                    Hd47efa63._se_v1("").intern() + path
                )
                ToastHelper.getInstance().show(activity.getString(StringRes.record_failed))
                deleteFile()
                onRecordCancel()
                return false
            }

            stopTimer()
            // Whole seconds are truncated: 1_999 ms gives 1.
            val seconds = (duration / 1000).toInt()
            if (seconds <= 0) {
                onRecordCancel()
                return false
            }

            val voiceContent = WKVoiceContent(path, seconds)
            // The waveform is encoded from amplitudes collected by the shared AudioRecordManager
            // instance.
            voiceContent.waveform =
                WaveformEncoder.getInstance().encode(AudioRecordManager.getInstance().getAmplitudes())
            messageSender.sendMessage(voiceContent)
            // Even after sending, the panel is hidden through onRecordCancel, and false is
            // returned as on every other path.
            onRecordCancel()
            return false
        }

        // Also used by onRecordFinish for cleanup; it stops the ticker and animation, hides the
        // panel and restores the idle button.
        override fun onRecordCancel(): Boolean {
            recording = false
            stopTimer()
            waveView.stopAnimation()
            rootView.setVisibility(View.GONE)
            resetButton()
            return false
        }
    }

    init {
        recordAudioView.setRecordAudioListener(recordListener)
    }

    /**
     * Negative input is clamped to zero; 75_500 ms gives 75 seconds, passed to the pattern as
     * minutes 1 and seconds 15.
     */
    private fun formatTime(millis: Long): String {
        val totalSeconds = (millis / 1000).toInt().coerceAtLeast(0)
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.US, Hd47efa63._se_v1("").intern(), minutes, seconds)
    }

    private fun resetButton() {
        recordAudioView.setText(StringRes.record_button_idle)
        recordAudioView.setTextColor(ContextCompat.getColor(activity, ColorRes.record_text_normal))
    }

    private fun showIdleState() {
        rootView.setVisibility(View.VISIBLE)
        hintLayout.setVisibility(View.VISIBLE)
        recordLayout.setVisibility(View.GONE)
        actionText.setText(StringRes.record_hint_recording)
        actionText.setBackgroundResource(ResourceIds.record_hint_background)
        recordAudioView.setText(StringRes.record_button_recording)
        recordAudioView.setTextColor(ContextCompat.getColor(activity, ColorRes.record_text_normal))
    }

    private fun showRecordingState() {
        rootView.setVisibility(View.VISIBLE)
        hintLayout.setVisibility(View.GONE)
        recordLayout.setVisibility(View.VISIBLE)
        actionText.setText(StringRes.record_hint_cancel)
        actionText.setBackgroundResource(ResourceIds.record_cancel_background)
        recordAudioView.setText(StringRes.record_button_cancel)
        recordAudioView.setTextColor(ContextCompat.getColor(activity, ColorRes.record_text_cancel))
    }

    /**
     * Unlike onRecordCancel, this leaves the record button's text and colour as they are.
     */
    fun reset() {
        recording = false
        stopTimer()
        waveView.stopAnimation()
        rootView.setVisibility(View.GONE)
    }

    private fun stopTimer() {
        handler.removeCallbacks(timerTask)
    }

    /**
     * filePath is kept after deletion, so a later call finds no file and does nothing.
     */
    private fun deleteFile() {
        filePath?.let { path ->
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Joins a random UUID with the current wall-clock milliseconds to build the file name.
     */
    private fun generateFileName(): String {
        val currentTimeMillis = System.currentTimeMillis()
        return UUID.randomUUID().toString().replace(Hd47efa63._se_v1("").intern(), "") +
            Hd47efa63._se_v1("").intern() + currentTimeMillis +
            Hd47efa63._se_v1("").intern()
    }
}
