/*
 * Reads the application's manifest meta-data and turns selected entries into GlideModule
 * instances. loadMetaDataModules fetches the ApplicationInfo with GET_META_DATA and walks every
 * meta-data key. A key becomes a module only when its value equals a decoded marker string. The
 * key itself is taken as a class name and handed to instantiateModule, which builds the object
 * through its no-arg constructor.
 */
package app.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public final class ModuleScanner {

  private final Context context;

  public ModuleScanner(Context context) {
    this.context = context;
  }

  private ApplicationInfo getAppInfo() throws PackageManager.NameNotFoundException {
    final PackageManager pm = context.getPackageManager();
    final String pkgName = context.getPackageName();
    return pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
  }

  /**
   * Loads the class by name and calls its declared no-arg constructor. A missing class becomes an
   * IllegalArgumentException. Any reflective failure during construction is rethrown as a
   * RuntimeException through failWith.
   */
  private static com.bumptech.glide.module.GlideModule instantiateModule(String clsName) {
    final Class<?> clazz;
    try {
      clazz = Class.forName(clsName);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(StringDecoder._se_v1("").intern(), e);
    }

    Object mod = null;
    try {
      mod = clazz.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      failWith(clazz, e);
    } catch (IllegalAccessException e) {
      failWith(clazz, e);
    } catch (NoSuchMethodException e) {
      failWith(clazz, e);
    } catch (InvocationTargetException e) {
      failWith(clazz, e);
    }

    // Rejects a class that constructs successfully but does not implement GlideModule.
    if (!(mod instanceof com.bumptech.glide.module.GlideModule)) {
      throw new RuntimeException(StringDecoder._se_v1("").intern() + mod);
    }
    return (com.bumptech.glide.module.GlideModule) mod;
  }

  private static void failWith(Class<?> clazz, Exception e) {
    throw new RuntimeException(StringDecoder._se_v1("").intern() + clazz, e);
  }

  /**
   * Returns an empty list when there is no ApplicationInfo, when it has no meta-data, or when the
   * package lookup fails. Only NameNotFoundException is caught, so an exception from
   * instantiateModule propagates to the caller.
   */
  public List loadMetaDataModules() {
    final String tag = StringDecoder._se_v1("").intern();
    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, StringDecoder._se_v1("").intern());
    }

    final List modules = new ArrayList<>();
    try {
      final ApplicationInfo ai = getAppInfo();
      if (ai == null || ai.metaData == null) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
          Log.d(tag, StringDecoder._se_v1("").intern());
        }
        return modules;
      }

      if (Log.isLoggable(tag, Log.VERBOSE)) {
        Log.v(tag, StringDecoder._se_v1("").intern() + ai.metaData);
      }

      for (String key : ai.metaData.keySet()) {
        // The Bundle value is compared by equals, so non-String values never match.
        if (StringDecoder._se_v1("").intern().equals(ai.metaData.get(key))) {
          modules.add(instantiateModule(key));
          if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, StringDecoder._se_v1("").intern() + key);
          }
        }
      }

      if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, StringDecoder._se_v1("").intern());
      }
    } catch (PackageManager.NameNotFoundException e) {
      if (Log.isLoggable(tag, Log.ERROR)) {
        Log.e(tag, StringDecoder._se_v1("").intern(), e);
      }
    }
    return modules;
  }
}
