/*
 * Small helpers for statistics code: getting the application context, keeping one stored id for
 * the device, and adding string fields to JSON without failing.
 */
package com.tencent.android.tpush.stat.metrics;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.logging.TLogger;
import com.tencent.tpns.dataacquisition.CustomDeviceInfos;

import java.util.Random;

import org.json.JSONObject;

public class StatUtil2 {
   /**
    * Prefers the application context so a short-lived component context is not held; a null input
    * or a null application context returns the input unchanged.
    */
   public static Context getAppContext(Context context) {
      if(context != null && context.getApplicationContext() != null) {
         return context.getApplicationContext();
      }

      return context;
   }

   /**
    * Lookup order is the stored value, then the device identity, then a random number from 0 to
    * Integer.MAX_VALUE - 1; whichever wins is written back, so later calls return the same id.
    */
   public static String getStoredId(Context context) {
      String key = Hd47efa63._se_v1("").intern();
      String id = PrefsStore.getString2(context, key, "");
      if(TextUtils.isEmpty(id)) {
         id = CustomDeviceInfos.getFacilityIdentity(context);
      }

      // Fall back to a random number when no identity is available
      if(TextUtils.isEmpty(id)) {
         int random = (new Random()).nextInt(Integer.MAX_VALUE);
         id = Integer.toString(random);
      }

      PrefsStore.putString(context, key, id);
      return id;
   }

   /**
    * Skips null or empty values, so absent fields are left out of the object; any error from put
    * is logged and swallowed.
    */
   public static void putJsonString(JSONObject object, String key, String value) {
      if(value != null) {
         int length = value.length();
         if(length > 0) {
            try {
               object.put(key, value);
            } catch (Throwable e) {
               String tag = Hd47efa63._se_v1("").intern();
               String message = Hd47efa63._se_v1("").intern();
               TLogger.e(tag, message, e);
               return;
            }
         }
      }
   }
}
