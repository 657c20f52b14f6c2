/*
 * Feeds AsrPcmRecorder callbacks into AsrDictationController: audio chunks go straight to its
 * stream client, while end and error events are posted to its main handler.
 */
package com.chat.uikit.asr

class AsrDictationControllerOkListener internal constructor(
    private val controller: AsrDictationController
) : AsrPcmRecorder.Listener {
    override fun onChunk(data: ByteArray, length: Int) {
        // Chunks arriving while CONNECTING or after stopping are dropped.
        if (controller.state == AsrDictationController.State.RECORDING) {
            controller.streamClient.sendAudio(data, length)
        }
    }

    override fun onMaxDuration() {
        controller.mainHandler.post {
            // State is checked again after the post, since the controller may have stopped
            // meanwhile.
            if (controller.state == AsrDictationController.State.RECORDING) {
                controller.listener.onAutoStopped()
                controller.stop()
            }
        }
    }

    override fun onError() {
        controller.mainHandler.post {
            if (controller.state == AsrDictationController.State.RECORDING ||
                controller.state == AsrDictationController.State.CONNECTING
            ) {
                controller.fail("", false, true)
            }
        }
    }
}
