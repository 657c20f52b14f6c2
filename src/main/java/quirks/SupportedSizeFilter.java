/*
 * Adjusts a camera's reported output sizes for one format using device quirks: getSupportedSizes
 * copies the input, appends the quirk's extra sizes, then removes the sizes excluded for this
 * camera id, and returns a new array.
 */
package quirks;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk;
import androidx.camera.camera2.internal.compat.workaround.ExcludedSupportedSizesContainer;
import androidx.camera.core.Logger;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filters output sizes based on the quirks requirement.
 */
public class SupportedSizeFilter {

    /**
     * Looked up once per instance; null when the device has no such quirk, and then no sizes are
     * added.
     */
    private final ExtraSupportedOutputSizeQuirk extraSizesQuirk =
            androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.get(
                    ExtraSupportedOutputSizeQuirk.class);

    private final String cameraId;
    private final ExcludedSupportedSizesContainer exclusions;

    public SupportedSizeFilter(String cameraId) {
        this.cameraId = cameraId;
        this.exclusions = new ExcludedSupportedSizesContainer(cameraId);
    }

    private void addExtraSizes(List<Size> sizes, int format) {
        // Add extra supported sizes
        if (extraSizesQuirk != null) {
            Size[] extraSizes = extraSizesQuirk.getExtraSupportedResolutions(format);

            if (extraSizes.length > 0) {
                sizes.addAll(Arrays.asList(extraSizes));
            }
        }
    }

    private void removeExclusions(List<Size> sizes, int format) {
        // Exclude specific sizes
        List<Size> toBeExcluded;

        toBeExcluded = exclusions.get(format);

        if (toBeExcluded.isEmpty()) {
            return;
        }

        sizes.removeAll(toBeExcluded);
    }

    /**
     * Returns removed and added supported resolutions for the format.
     */
    public Size[] getSupportedSizes(Size[] availableSizes, int format) {
        // Copied into an ArrayList because the Arrays.asList view is fixed-size and would reject
        // addAll and removeAll.
        List<Size> sizes = new ArrayList<>(Arrays.asList(availableSizes));

        addExtraSizes(sizes, format);
        // Exclusions run after additions, so an excluded extra size is dropped too; for example,
        // available [A, B], extra [C] and excluded [B] give [A, C].
        removeExclusions(sizes, format);
        // An empty result is only logged, and an empty array is still returned.
        if (sizes.isEmpty()) {
            Logger.w(Hd47efa63._se_v1("").intern(),
                    Hd47efa63._se_v1("").intern());
        }

        final Size[] resultSizes = new Size[sizes.size()];
        sizes.toArray(resultSizes);
        return resultSizes;
    }

}
