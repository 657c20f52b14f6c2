/*
 * Holds an option key typed to CameraConfig and queries the underlying config of a CameraXConfig
 * with that key, passing null as the default.
 */
package camera2

import androidx.camera.core.impl.CameraConfig
import androidx.camera.core.CameraXConfig
import androidx.camera.core.impl.Config
import apkmanager.stringen.v1.Hd47efa63

object CameraConfigs {

    /**
     * The key is created once with the CameraConfig class, so retrieveOption is typed to
     * CameraConfig.
     */
    private val configKey: Config.Option<CameraConfig> =
        Config.Option.create(Hd47efa63._se_v1("").intern(), CameraConfig::class.java)

    fun resolveConfig(
        config: CameraXConfig
    ): CameraConfig?  {
        config.config.retrieveOption(configKey, null)
        return null
    }
}
