package app.util3;

import com.google.android.gms.common.util.PlatformVersion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import apkmanager.stringen.v1.Hd47efa63;

public abstract class DeviceFeatures {
    private static Boolean featureSinceNCache;
    private static Boolean featureSinceMCache;
    private static Boolean eitherFeatureCache;
    private static Boolean featureSinceOCache;

    /**
     * Returns true on O and later if the device reports a fixed system feature. The result is cached.
     */
    public static boolean hasFeatureSinceO(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean result = featureSinceOCache == null ? PlatformVersion.isAtLeastO() && pm.hasSystemFeature(Hd47efa63._se_v1("").intern()) : featureSinceOCache;
        featureSinceOCache = result;
        return result;
    }

    /**
     * Returns true if {@link Build#TYPE} equals a fixed build type.
     */
    public static boolean matchesBuildType() {
        // The value is not used; only the field is read.
        int gmsConstant = com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        return Hd47efa63._se_v1("").intern().equals(Build.TYPE);
    }

    public static boolean hasFeatureSinceN(Context context) {
        return checkFeatureSinceN(context.getPackageManager());
    }

    /**
     * Combines the N and M feature checks with the platform version.
     */
    public static boolean hasVersionLimitedFeature(Context context) {
        if (hasFeatureSinceN(context) && !PlatformVersion.isAtLeastP()) {
            return true;
        }

        if (hasFeatureSinceM(context)) {
            if (!PlatformVersion.isAtLeastO()) {
                return true;
            }
            if (PlatformVersion.isAtLeastQ()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true on M and later if the device reports a fixed system feature. The result is cached.
     */
    public static boolean hasFeatureSinceM(Context context) {
        boolean result = featureSinceMCache == null ? PlatformVersion.isAtLeastM() && context.getPackageManager()
                .hasSystemFeature(Hd47efa63._se_v1("").intern()) : featureSinceMCache;
        featureSinceMCache = result;
        return result;
    }

    /**
     * Returns true if the device reports either of two fixed system features. The result is cached.
     */
    public static boolean hasEitherFeature(Context context) {
        boolean result = eitherFeatureCache == null
                ? context.getPackageManager()
                .hasSystemFeature(Hd47efa63._se_v1("").intern())
                || context.getPackageManager()
                .hasSystemFeature(Hd47efa63._se_v1("").intern())
                : eitherFeatureCache;
        eitherFeatureCache = result;
        return result;
    }

    /**
     * Returns true on N and later if the package manager reports a fixed system feature. The result is cached.
     */
    public static boolean checkFeatureSinceN(PackageManager packageManager) {
        boolean result = featureSinceNCache == null
                ? PlatformVersion.isAtLeastN()
                && packageManager.hasSystemFeature(Hd47efa63._se_v1("").intern())
                : featureSinceNCache;
        featureSinceNCache = result;
        return result;
    }
}
