/*
 * Reads and writes int, long and string values in one SharedPreferences file for statistics code.
 * Every accessor turns the caller's key into a stored key the same way: a fixed prefix string goes
 * in front, then StatUtil.buildKey maps the result with the context. A value written by a put
 * method is therefore read back by the matching get method only when the same context and key are
 * given. Writes use commit, so each value is saved before the call returns.
 */
package com.tencent.android.tpush.stat.metrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import apkmanager.stringen.v1.Hd47efa63;

public class PrefsStore {
   /**
    * Holds the instance from the latest getPrefs call; it is replaced on every call, not reused
    * between calls.
    */
   private static SharedPreferences prefs = null;

   /**
    * Opens the named file with mode 4 (Context.MODE_MULTI_PROCESS); when that gives null or
    * throws, the context's default preferences are used instead, and null is returned only if that
    * also throws. Synchronized so that threads do not interleave updates of the shared field.
    */
   static synchronized SharedPreferences getPrefs(Context context) {
      try {
         String name = Hd47efa63._se_v1("").intern();
         SharedPreferences shared = context.getSharedPreferences(name, 4);
         prefs = shared;
         if(shared == null) {
            shared = PreferenceManager.getDefaultSharedPreferences(context);
            prefs = shared;
         }
      } catch (Throwable e) {
         try {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs;
         } catch (Throwable e1) {
            return null;
         }
      }

      return prefs;
   }

   public static int getInt2(Context context, String key, int defaultValue) {
      StringBuilder builder = new StringBuilder();
      String prefix = Hd47efa63._se_v1("").intern();
      String fullKey = builder.append(prefix).append(key).toString();
      String storeKey = StatUtil.buildKey(context, fullKey);
      SharedPreferences shared = getPrefs(context);
      // A missing key yields defaultValue; the get and put methods use the result of getPrefs
      // without a null check.
      return shared.getInt(storeKey, defaultValue);
   }

   public static long getLong2(Context context, String key, long defaultValue) {
      StringBuilder builder = new StringBuilder();
      String prefix = Hd47efa63._se_v1("").intern();
      String fullKey = builder.append(prefix).append(key).toString();
      String storeKey = StatUtil.buildKey(context, fullKey);
      SharedPreferences shared = getPrefs(context);
      return shared.getLong(storeKey, defaultValue);
   }

   public static String getString2(Context context, String key, String defaultValue) {
      StringBuilder builder = new StringBuilder();
      String prefix = Hd47efa63._se_v1("").intern();
      String fullKey = builder.append(prefix).append(key).toString();
      String storeKey = StatUtil.buildKey(context, fullKey);
      SharedPreferences shared = getPrefs(context);
      return shared.getString(storeKey, defaultValue);
   }

   public static void putInt(Context context, String key, int value) {
      StringBuilder builder = new StringBuilder();
      String prefix = Hd47efa63._se_v1("").intern();
      String fullKey = builder.append(prefix).append(key).toString();
      String storeKey = StatUtil.buildKey(context, fullKey);
      SharedPreferences.Editor editor = getPrefs(context).edit();
      editor.putInt(storeKey, value);
      // commit writes synchronously, so the calling thread blocks until the file is saved.
      editor.commit();
   }

   public static void putLong(Context context, String key, long value) {
      StringBuilder builder = new StringBuilder();
      String prefix = Hd47efa63._se_v1("").intern();
      String fullKey = builder.append(prefix).append(key).toString();
      String storeKey = StatUtil.buildKey(context, fullKey);
      SharedPreferences.Editor editor = getPrefs(context).edit();
      editor.putLong(storeKey, value);
      editor.commit();
   }

   public static void putString(Context context, String key, String value) {
      StringBuilder builder = new StringBuilder();
      String prefix = Hd47efa63._se_v1("").intern();
      String fullKey = builder.append(prefix).append(key).toString();
      String storeKey = StatUtil.buildKey(context, fullKey);
      SharedPreferences.Editor editor = getPrefs(context).edit();
      editor.putString(storeKey, value);
      editor.commit();
   }
}
