package quirks;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk;
import androidx.camera.camera2.internal.compat.workaround.CameraCharacteristicsProvider;
import androidx.camera.core.Logger;

import apkmanager.stringen.v1.Hd47efa63;

import java.nio.BufferUnderflowException;

public abstract class FlashSupport {
    /**
     * Queries whether flash is available based on {@link
     * CameraCharacteristics#FLASH_INFO_AVAILABLE} value.
     */
    public static boolean isFlashAvailable(CameraCharacteristicsProvider characteristics) {
        return readFlashAvailable(false, characteristics);
    }

    public static boolean readFlashAvailable(boolean rethrow, CameraCharacteristicsProvider characteristics) {
        String tag = Hd47efa63._se_v1("").intern();
        // Capture the value as a Boolean in case it is null.
        Boolean flashAvailable = null;
        try {
            // get method may throw BufferUnderflowException, which is unchecked
            // and caught here at runtime.
            flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } catch (BufferUnderflowException e) {
            if (androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.get(FlashAvailabilityBufferUnderflowQuirk.class)
                    != null) {
                Logger.d(tag,
                        String.format(Hd47efa63._se_v1("").intern(),
                                Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT));
            } else {
                Logger.e(tag,
                        String.format(Hd47efa63._se_v1("").intern(),
                                Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT), e);
            }
            if (rethrow) {
                throw e;
            } else {
                flashAvailable = false;
            }
        }

        if (flashAvailable == null) {
            Logger.w(tag,
                    Hd47efa63._se_v1("").intern());
        }

        // consider the null status to be false.
        return flashAvailable != null && flashAvailable;
    }
}
