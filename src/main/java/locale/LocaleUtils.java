/*
 * Checks whether the country of the app context's current primary locale exactly equals a fixed
 * country code.
 */
package locale;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;

public abstract class LocaleUtils {

  public static boolean isCountryMatch() {
    // The comparison is case-sensitive and uses the configuration's primary locale only.
    return AppContext.getInstance()
        .getContext()
        .getResources()
        .getConfiguration()
        .locale
        .getCountry()
        .equals(Hd47efa63._se_v1("").intern());
  }
}
