package com.chat.uikit.rtc

import livekit.org.webrtc.SurfaceViewRenderer
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink

/** Hands a track's frames to a renderer and records that one arrived. */
class RendererSink(private val renderer: SurfaceViewRenderer) : VideoSink {
    @Volatile
    private var frameArrived = false

    override fun onFrame(frame: VideoFrame) {
        frameArrived = true
        renderer.onFrame(frame)
    }

    fun hasFirstFrame(): Boolean = frameArrived
}
