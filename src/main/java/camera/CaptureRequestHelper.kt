package camera

import android.hardware.camera2.CaptureRequest
import android.os.Build
import androidx.camera.core.impl.Config
import options.CaptureOptions

object CaptureRequestHelper {

    @JvmStatic
    fun applySettingsOverride(
        builder: CaptureOptions.Builder,
        priority: Config.OptionPriority
    ) {
        if (Build.VERSION.SDK_INT >= 34) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_SETTINGS_OVERRIDE, 1, priority)
        }
    }
}
