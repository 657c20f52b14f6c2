/*
 * Each AudioConfig bundles a stream type, audio attributes and flags. SpeechAudioConfig pairs
 * voice-communication speech attributes with stream type 3 and zero flags.
 */
package roomconfig

import android.media.AudioAttributes

sealed class AudioConfig private constructor(
    val streamType: Int,
    val attributes: AudioAttributes,
    val flags: Int,
) {
    class SpeechAudioConfig : AudioConfig(
        3,
        attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build(),
        flags = 0
    )
}
