package roomconfig

import android.app.Application
import android.content.Context
import apkmanager.stringen.v1.Hd47efa63
import io.livekit.android.dagger.j_2
import io.livekit.android.dagger.o_2
import io.livekit.android.room.Room
import io.livekit.android.util.LoggingLevel
import io.livekit.android.util.g_2

object RoomFactory {
    @JvmStatic
    var loggingEnabled = false
        private set

    fun createRoom(
        appContext: Context,
        roomOptions: RoomOptions = RoomOptions(),
        overrides: ConnectOptions = ConnectOptions()
    ): Room {
        val applicationContext = appContext.applicationContext
        // Warn when the given context does not lead to an Application
        if (applicationContext !is Application) {
            val log = g_2.a
            val level = LoggingLevel.WARN
            if (level >= log.c()) {
                log.b()?.a(level, null, Hd47efa63._se_v1(""))
            }
        }
        return o_2.a(j_2.a(), applicationContext, overrides)
            .a()
            .create(applicationContext)
            .apply {
                u1(roomOptions)
            }
    }
}
