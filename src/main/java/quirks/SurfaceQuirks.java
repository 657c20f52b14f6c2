/*
 * Reads three surface-related quirk flags once at construction and, when any of them is set,
 * closes a session's deferrable surfaces on request.
 */
package quirks;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.List;

public class SurfaceQuirks {

    private final boolean textureViewClosed;
    private final boolean previewOrientationIncorrect;
    private final boolean secondarySessionFails;

    public SurfaceQuirks(Quirks surfaceRotationQuirk,
                         Quirks textureViewIsClosedQuirk) {
        // The texture view flag comes from the second argument; the other two flags both come from
        // the first.
        textureViewClosed = textureViewIsClosedQuirk.contains(TextureViewIsClosedQuirk.class);
        previewOrientationIncorrect =
                surfaceRotationQuirk.contains(PreviewOrientationIncorrectQuirk.class);
        secondarySessionFails =
                surfaceRotationQuirk.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class);

    }

    /**
     * Closes the surfaces if the quirk exists.
     */
    public void closeSurfaces(List<DeferrableSurface> surfaces) {
        // Does nothing when no quirk applies or the list is null; an empty list closes nothing but
        // still logs.
        if (!needsWorkaround() || surfaces == null) {
            return;
        }

        for (DeferrableSurface surface : surfaces) {
            // Surfaces are closed in list order, and the list itself is not modified.
            surface.close();
        }

        Logger.d(Hd47efa63._se_v1("").intern(),
                Hd47efa63._se_v1("").intern());
    }

    /**
     * Returns the flag of whether needs workaround.
     */
    public boolean needsWorkaround() {
        // True as soon as any one of the three flags is set.
        return textureViewClosed || previewOrientationIncorrect || secondarySessionFails;
    }
}
