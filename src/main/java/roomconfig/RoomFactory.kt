/*
 * Builds a LiveKit Room from a fresh Dagger component. The component receives the application
 * context and an OverridesModule wrapping the given overrides. Its room factory creates the room,
 * and the room options are applied afterwards.
 */
package roomconfig

import android.app.Application
import android.content.Context
import apkmanager.stringen.v1.Hd47efa63
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.dagger.DaggerLiveKitComponent
import io.livekit.android.dagger.OverridesModule
import io.livekit.android.room.Room
import io.livekit.android.util.LoggingLevel
import io.livekit.android.util.LKLog

object RoomFactory {
    @JvmStatic
    var loggingEnabled = false
        private set

    fun createRoom(
        appContext: Context,
        roomOptions: RoomOptions = RoomOptions(),
        overrides: LiveKitOverrides = LiveKitOverrides()
    ): Room {
        val applicationContext = appContext.applicationContext
        // Warn when the given context does not lead to an Application
        if (applicationContext !is Application) {
            val log = LKLog.Companion
            val level = LoggingLevel.WARN
            // Logs only when WARN is at or above the configured level. If no logger is set,
            // nothing is written.
            if (level >= log.loggingLevel) {
                log.logger?.log(level, null, Hd47efa63._se_v1(""))
            }
        }
        // The component is created anew on each call, so every Room gets its own dependency graph.
        return DaggerLiveKitComponent.factory().create(applicationContext, OverridesModule(overrides))
            .roomFactory()
            .create(applicationContext)
            .apply {
                // The options are applied to the finished Room inside apply, so the Room itself is
                // what gets returned.
                setRoomOptions(roomOptions)
            }
    }
}
