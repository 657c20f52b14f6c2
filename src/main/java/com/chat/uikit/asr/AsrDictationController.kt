package com.chat.uikit.asr

import android.os.Handler
import android.os.Looper

/**
 * Live dictation: records the microphone, streams it to the speech service and hands back the text.
 * [start] connects; once the service is ready the recording runs until [stop] (or 60 s), then the final
 * text comes. A failure stops both; an expired sign-in signs the user out.
 */
class AsrDictationController(internal val listener: Listener) {

    interface Listener {
        fun onPartial(text: String)
        fun onFinal(text: String)
        fun onError(message: String)
        fun onAutoStopped()
    }

    enum class State { IDLE, CONNECTING, RECORDING, FINISHING }

    @Volatile
    internal var state = State.IDLE
        private set
    internal val mainHandler = Handler(Looper.getMainLooper())
    internal val streamClient = AsrStreamClient()
    private val recorder = AsrPcmRecorder()

    private val streamListener = object : AsrStreamClient.Listener {
        override fun onReady(language: String) {
            if (state != State.CONNECTING) return
            state = State.RECORDING
            recorder.start(AsrDictationControllerOkListener(this@AsrDictationController))
        }

        override fun onPartial(text: String) {
            listener.onPartial(text)
        }

        override fun onFinal(text: String) {
            listener.onFinal(text)
            if (state == State.FINISHING) {
                state = State.IDLE
                streamClient.close()
            }
        }

        override fun onError(message: String, authExpired: Boolean) {
            fail(message, authExpired, true)
        }

        override fun onClosed() {
            state = State.IDLE
        }
    }

    fun start() {
        if (state != State.IDLE) return
        state = State.CONNECTING
        streamClient.connect(AsrLanguage.resolve(), streamListener)
    }

    /** Ends the recording; the final text still comes. */
    fun stop() {
        if (state != State.RECORDING) return
        state = State.FINISHING
        recorder.stop()
        streamClient.sendEnd()
    }

    /** Stops everything and reports the failure; [closeStream] also closes the connection. */
    internal fun fail(message: String, authExpired: Boolean, closeStream: Boolean) {
        state = State.IDLE
        recorder.stop()
        if (closeStream) {
            streamClient.close()
        }
        if (authExpired) {
            AsrAuthExpiredHandler.handle()
        }
        listener.onError(message)
    }
}
