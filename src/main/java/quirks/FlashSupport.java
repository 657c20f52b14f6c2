package quirks;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.camera.camera2.internal.compat.quirk.FlashAvailabilityBufferUnderflowQuirk;
import androidx.camera.core.d1_2;

import apkmanager.stringen.v1.Hd47efa63;

import java.nio.BufferUnderflowException;

public abstract class FlashSupport {
    /**
     * Queries whether flash is available based on {@link
     * CameraCharacteristics#FLASH_INFO_AVAILABLE} value.
     */
    public static boolean isFlashAvailable(CharacteristicsSource characteristics) {
        return readFlashAvailable(false, characteristics);
    }

    public static boolean readFlashAvailable(boolean rethrow, CharacteristicsSource characteristics) {
        String tag = Hd47efa63._se_v1("").intern();
        // Capture the value as a Boolean in case it is null.
        Boolean flashAvailable = null;
        try {
            // get method may throw BufferUnderflowException, which is unchecked
            // and caught here at runtime.
            flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } catch (BufferUnderflowException e) {
            if (androidx.camera.camera2.internal.compat.quirk.b_2.b(FlashAvailabilityBufferUnderflowQuirk.class)
                    != null) {
                d1_2.a(tag,
                        String.format(Hd47efa63._se_v1("").intern(),
                                Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT));
            } else {
                d1_2.d(tag,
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
            d1_2.l(tag,
                    Hd47efa63._se_v1("").intern());
        }

        // consider the null status to be false.
        return flashAvailable != null && flashAvailable;
    }
}
