/*
 * Adds the camera2 settings-override option to a CameraX config builder at a given priority.
 */
package camera

import android.hardware.camera2.CaptureRequest
import android.os.Build
import androidx.camera.core.impl.Config
import androidx.camera.camera2.impl.Camera2ImplConfig

object CaptureRequestHelper {

    @JvmStatic
    fun applySettingsOverride(
        builder: Camera2ImplConfig.Builder,
        priority: Config.OptionPriority
    ) {
        // The key exists only from API 34, so older devices leave the builder unchanged.
        if (Build.VERSION.SDK_INT >= 34) {
            builder.setCaptureRequestOptionWithPriority(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1, priority)
        }
    }
}
