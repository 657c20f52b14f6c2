/*
 * Picks the app's display locale from a stored integer setting and pushes it into Android contexts
 * through a single lazily created instance. attachContext keeps only a weak reference, so the
 * stored setting is honoured only while that context is alive; otherwise the system locale is
 * used. applyLocale changes the attached context's resources in place, while wrap returns a new
 * context built from the resolved locale. setLanguageSetting persists first and then reapplies, so
 * resolveLocale sees the new value.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.config.WKSharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LocaleManager {
  private WeakReference contextRef;

  /**
   * Sets the resolved locale on the context's current configuration object and builds a fresh
   * context from it, so resources loaded through the returned context use that locale.
   */
  private static Context wrapContext(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    configuration.setLocale(getInstance().resolveLocale());
    return context.createConfigurationContext(configuration);
  }

  private LocaleManager() {}

  /**
   * The nested holder's static field is created on the first getInstance call through class
   * initialisation, so no locking is needed.
   */
  private abstract static class HolderInstance {
    private static final LocaleManager INSTANCE = new LocaleManager();

    static LocaleManager getInstance() {
      return INSTANCE;
    }
  }

  public static LocaleManager getInstance() {
    return HolderInstance.getInstance();
  }

  // Stored setting: 0 = follow system, 1 = English, 2 = simplified Chinese, 3 = traditional Chinese
  private Locale resolveLocale() {
    // Before attachContext is called, or once the referenced context has been collected, the
    // stored setting is ignored.
    if (this.contextRef == null || contextRef.get() == null) {
      return getSystemLocale();
    }
    // A missing key reads as 0 and so follows the system; for example, a stored 3 yields
    // TRADITIONAL_CHINESE.
    int language = WKSharedPreferencesUtil.getInstance().getInt(Hd47efa63._se_v1("").intern(), 0);
    if (language == 0) {
      return getSystemLocale();
    }
    else if (language == 1) {
      return Locale.ENGLISH;
    }
    else if (language == 2) {
      return Locale.SIMPLIFIED_CHINESE;
    }
    else if (language == 3) {
      return Locale.TRADITIONAL_CHINESE;
    }
    else {
      localeKey(getSystemLocale());
      String error = Hd47efa63._se_v1("").intern() + language + language;
      Log.e(Hd47efa63._se_v1("").intern(), error);
      // Any value outside 0 to 3, such as 7, is logged and resolves to simplified Chinese.
      return Locale.SIMPLIFIED_CHINESE;
    }
  }

  private String localeKey(Locale locale) {
    return locale.getLanguage() + Hd47efa63._se_v1("").intern() + locale.getCountry();
  }

  public Context wrap(Context context) {
    return wrapContext(context);
  }

  /**
   * Returns 0, 2 and 3 as stored; any other value, including 1, is logged and then returned
   * unchanged.
   */
  public int getLanguageSetting() {
    int language = WKSharedPreferencesUtil.getInstance().getInt(Hd47efa63._se_v1("").intern(), 0);
    if (language == 2) {
      return 2;
    }
    else if (language == 3) {
      return 3;
    }
    else if (language == 0) {
      return 0;
    } else {
      String error = Hd47efa63._se_v1("").intern() + language;
      Log.e(Hd47efa63._se_v1("").intern(), error);
      return language;
    }
  }

  public Locale getSystemLocale() {
    try {
      // Reads the device-wide configuration rather than the app's overridden one, so a locale the
      // app applied does not affect the result.
      return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    } catch (Exception e) {
      return LocaleList.getDefault().get(0);
    }
  }

  /**
   * Replaces any previously attached context; applyLocale does nothing until this has been called.
   */
  public void attachContext(Context context) {
    this.contextRef = new WeakReference(context);
  }

  public void applyLocale() {
    if (this.contextRef != null) {
      Locale locale = resolveLocale();
      Configuration configuration = ((Context) contextRef.get()).getResources().getConfiguration();
      configuration.setLocale(locale);
      Resources resources = ((Context) contextRef.get()).getResources();
      // Updates the existing Resources in place, so views inflated after this call pick up the new
      // locale.
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
  }

  public void setLanguageSetting(int languageSetting) {
    WKSharedPreferencesUtil.getInstance().putInt(Hd47efa63._se_v1("").intern(), languageSetting);
    getInstance().applyLocale();
  }
}
