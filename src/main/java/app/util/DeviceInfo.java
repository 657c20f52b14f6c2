/*
 * Reports a display name for the device, the hardware model and the app's version name, all
 * through one shared instance. The device name comes from a global system setting on API 25 and
 * later. On older systems it is built from the Build manufacturer and model strings, with the
 * first letter capitalized. The version name comes from the package manager's entry for the app's
 * own package; if that lookup fails, the result is "".
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;

public class DeviceInfo {

    /**
     * Public so callers can join values with the same separator.
     */
    public final String separator = Hd47efa63._se_v1("")
            .intern();
    private final String localeTag = Hd47efa63._se_v1("")
            .intern();
    private final String fallbackTag = Hd47efa63._se_v1("").intern();

    private DeviceInfo() {}

    /**
     * Null or empty input gives "". Only the first character changes: "samsung" becomes "Samsung".
     * A first character that has no uppercase form is left as it is.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static DeviceInfo getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getDeviceName() {
        String deviceName;

        // Settings.Global.getString returns null when the setting is absent, so on this path the
        // result can be null.
        if (android.os.Build.VERSION.SDK_INT >= 25) {
            deviceName = Settings.Global.getString(AppContext.getInstance().getContext().getContentResolver(),
                    Hd47efa63._se_v1("").intern());

        } else {
            String manufacturer = Build.MANUFACTURER;

            String model = Build.MODEL;
            // A case-sensitive prefix test; when the model already begins with the manufacturer,
            // only the capitalized model is returned.
            if (model.startsWith(manufacturer)) {
                deviceName = capitalize(model);
            } else {
                deviceName = capitalize(manufacturer) + Hd47efa63._se_v1("").intern() + model;
            }
        }

        return deviceName;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Looks up the app's own package with flags 0. On NameNotFoundException it logs a message and
     * returns "". A non-null package info still passes on its versionName as it is.
     */
    public String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.log(Hd47efa63._se_v1("").intern());
        }
        String version = "";
        if (packageInfo != null) {
            version = packageInfo.versionName;
        }
        return version;
    }

    /**
     * The JVM initializes this nested class on first use, which creates the single instance once.
     */
    private abstract static class InstanceHolder {
        private static final DeviceInfo instance = new DeviceInfo();

        static DeviceInfo getInstance() {
            return instance;
        }
    }
}
