/*
 * Reads one global system setting as a float, returning 1.0 when it is not defined or is not a
 * valid float.
 */
package app.settings;

import android.content.ContentResolver;
import android.provider.Settings;

import apkmanager.stringen.v1.Hd47efa63;

public class SettingsReader {
    public float getGlobalFloat(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, Hd47efa63._se_v1("").intern(), 1.0f);
    }
}
