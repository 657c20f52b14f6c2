/*
 * Decides when an activity coming to the foreground counts as an app launch, and reports it on a
 * shared background worker thread. recordResumeTime stamps the last resume and clears the launch
 * marker. onActivityLaunch then grades the gap since that stamp through getLaunchState and runs a
 * task at once only if a token is cached. Otherwise a state-2 launch is parked in pendingTask
 * until onAppStarted caches a token and submits it. When run, the task checks the statistics
 * settings, reports only for state 2, and marks push state active.
 */
package com.tencent.android.tpush.stat.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.android.tpush.InnerTpnsActivity;
import com.tencent.android.tpush.TpnsActivity;
import com.tencent.android.tpush.common.CommonUtils;
import com.tencent.android.tpush.common.PushStateHelper;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;

import java.util.Set;

/**
 * Each instance carries one launch's application context, intent, activity class name and launch
 * state; the static fields below are shared across all instances and calls.
 */
public class LaunchStatTask extends TTask {
   private Context context;
   private Intent launchIntent;
   private String className;
   /**
    * Holds the value from getLaunchState (1 or 2); TRun reports only when it is 2.
    */
   private int launchSource;
   // 恢复时间
   private static long lastResumeTime;
   // 预留启动时间
   private static long pendingLaunchTime;
   // 当前token值
   private static String cachedToken;
   // 挂起启动标识
   private static volatile boolean launchPending;
   // 预留启动的上报任务
   private static LaunchStatTask pendingTask;

   public LaunchStatTask(Context applicationContext, Intent intent, String activityClassName, int actionId) {
      super(Hd47efa63._se_v1("").intern());
      this.launchIntent = intent;
      this.className = activityClassName;
      this.context = applicationContext;
      this.launchSource = actionId;
   }

   /**
    * Returns null for a null activity; otherwise builds the task from the application context, the
    * activity's class name and its current intent, so the task holds no reference to the activity
    * itself.
    */
   private static LaunchStatTask createTask(Activity activity, String clazz, int state) {
      if (activity == null) {
         TLogger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
         return null;
      } else {
         String activityClassName = activity.getComponentName().getClassName();
         Intent intent = activity.getIntent();
         return new LaunchStatTask(activity.getApplicationContext(), intent, activityClassName, state);
      }
   }

   /**
    * The preference flag defaults to true, so the first run reports and stores false, and later
    * runs skip for as long as that stored flag persists; nothing happens unless
    * CommonUtils.matchesPackageName accepts the context's own package name.
    */
   private void reportFirstLaunch() {
      Context ctx = this.context;
      if (CommonUtils.matchesPackageName(ctx, ctx.getPackageName())) {
         ctx = this.context;
         String key = Hd47efa63._se_v1("").intern();
         if (PushPreferences.getBoolean(ctx, key, true)) {
            ServiceStat.reportCustomData4FirstLaunch(this.context);
            PushPreferences.putBoolean(this.context, key, false);
         }
      }
   }

   public static void recordResumeTime(Activity activity, String clazz) {
      try {
         if (activity == null) {
            String tag = Hd47efa63._se_v1("").intern();
            String msg = Hd47efa63._se_v1("").intern();
            TLogger.w(tag, msg + clazz);
            return;
         }

         // Clearing pendingLaunchTime lets getLaunchState grade the next activity again, because
         // it returns -1 while that marker is set.
         lastResumeTime = System.currentTimeMillis();
         if (pendingLaunchTime != 0L) {
            pendingLaunchTime = 0L;
         }
      } catch (Throwable e) {
      }
   }

   public static void onAppStarted(Context context, String token, String extra) {
      boolean isEmpty;
      try {
         isEmpty = CommonUtils.isEmpty(token);
      } catch (Throwable e) {
         return;
      }
      String tag = Hd47efa63._se_v1("").intern();
      try {
         if (isEmpty) {
            String msg = Hd47efa63._se_v1("").intern();
            TLogger.d(tag, msg);
            return;
         }
         if (context == null) {
            String msg = Hd47efa63._se_v1("").intern();
            TLogger.d(tag, msg);
            return;
         }
         if (!Util.isMainProcess(context)) {
            String msg = Hd47efa63._se_v1("").intern();
            TLogger.d(tag, msg);
            return;
         }

         // onActivityLaunch checks for this cached value, so later launches run immediately
         // instead of being parked.
         cachedToken = token;

         // run the launch report that was held back until the token arrived
         if (launchPending && pendingTask != null) {
            CommonWorkingThread.getInstance().execute(pendingTask);
            // Clearing both fields after submitting stops the same parked task from being
            // submitted again by a later token callback.
            launchPending = false;
            pendingTask = null;
         }
      } catch (Throwable e) {
      }
   }

   /**
    * True only when context is non-null and onAppStarted has cached a non-empty token; before that
    * it is false.
    */
   private static boolean isTokenInvalid(Context context) {
      if (context == null) {
         return false;
      }
      return !CommonUtils.isEmpty(cachedToken);
   }

   /**
    * Returns 1 and stores the current time when the last recorded launch time is outside the interval, else 0.
    */
   private int checkLaunchInterval(Context ctx) {
      String key = Hd47efa63._se_v1("").intern();
      long lastTime = PushPreferences.getLong(ctx, key, 0L);
      long now = System.currentTimeMillis();
      // The stored time moves only when a launch falls outside the interval, so repeated launches
      // inside it keep comparing against the same earlier time.
      boolean withinInterval = CommonUtils.isWithinInterval(now, lastTime);
      if (!withinInterval) {
         PushPreferences.putLong(ctx, key, now);
      }

      return !withinInterval ? 1 : 0;
   }

   private void reportLaunchEvent() {
      if (CloudManager.getInstance(this.context).disableRepLanuEv()) {
         String tag = Hd47efa63._se_v1("").intern();
         String msg = Hd47efa63._se_v1("").intern();
         TLogger.d(tag, msg);
         return;
      }

      long msgId;
      int source;
      // Source codes are 3 for the two push click activities, with the message id read from the
      // intent. Otherwise 2 means a data URI with a host, 1 means the action and category both
      // match the constants, and 4 covers anything else, including a null intent.
      if (!TextUtils.equals(this.className, TpnsActivity.class.getCanonicalName())
            && !TextUtils.equals(this.className, InnerTpnsActivity.class.getCanonicalName())) {
         Intent intent = this.launchIntent;
         msgId = 0L;
         if (intent != null) {
            Uri data = intent.getData();
            if (data != null && !CommonUtils.isEmpty(data.getHost())) {
               source = 2;
            } else {
               String action = this.launchIntent.getAction();
               Set<String> categories = this.launchIntent.getCategories();
               boolean hasCategory = categories != null
                     && categories.contains(Hd47efa63._se_v1("").intern());
               if (TextUtils.equals(action, Hd47efa63._se_v1("").intern()) && hasCategory) {
                  source = 1;
               } else {
                  source = 4;
               }
            }
         } else {
            source = 4;
         }
      } else {
         msgId = TpnsActivity.getMsgIdWithIntent(this.launchIntent);
         source = 3;
      }

      // Computed only after the disable check, so a disabled report leaves the stored interval
      // time untouched.
      int interval = this.checkLaunchInterval(this.context);
      ServiceStat.reportLaunchEvent(this.context, source, interval, msgId);
   }

   public static void onActivityLaunch(Activity activity, String clazz) {
      try {
         if (activity == null) {
            String tag = Hd47efa63._se_v1("").intern();
            String msg = Hd47efa63._se_v1("").intern();
            TLogger.w(tag, msg + clazz);
            return;
         }

         // Example: a resume 40 s ago with no marker gives 2, 10 s ago gives 1, and 5 s ago or any
         // time the marker is set gives -1.
         int state = getLaunchState();

         // Without a cached token, only a state-2 launch is kept, replacing any earlier parked
         // task; state 1 is dropped and pendingLaunchTime stays unset.
         if (!isTokenInvalid(activity)) {
            if (state == 2) {
               launchPending = true;
               pendingTask = createTask(activity, clazz, state);
            }
            return;
         }

         if (state > 0) {
            executeLaunchTask(activity, clazz, state);
         }

         // Setting the marker makes getLaunchState return -1 for further activities until
         // recordResumeTime clears it, so only one launch is counted per gap.
         if (pendingLaunchTime == 0L) {
            pendingLaunchTime = System.currentTimeMillis();
         }
      } catch (Throwable e) {
      }
   }

   private static void executeLaunchTask(Activity activity, String clazz, int state) {
      try {
         LaunchStatTask task = createTask(activity, clazz, state);
         if (task != null) {
            CommonWorkingThread.getInstance().execute(task);
         }

         // A launch run directly supersedes any task still waiting for a token.
         pendingTask = null;
         launchPending = false;
      } catch (Throwable e) {
         String msg = Hd47efa63._se_v1("").intern() + e.getMessage();
         String tag = Hd47efa63._se_v1("").intern();
         TLogger.d(tag, msg);
      }
   }

   /**
    * 2: more than 30s since the last resume and no launch recorded;
    * 1: no launch recorded and more than 8s since the last resume; -1 otherwise.
    */
   private static int getLaunchState() {
      // Before any resume, lastResumeTime is 0, so elapsed is the whole current time and the first
      // call with no marker returns 2.
      synchronized (LaunchStatTask.class) {
         long elapsed = System.currentTimeMillis() - lastResumeTime;
         long launchTime = pendingLaunchTime;
         if (launchTime != 0L || elapsed <= 30000L) {
            if (launchTime == 0L && elapsed > 8000L) {
               return 1;
            }
            return -1;
         }
      }
      return 2;
   }

   /**
    * Each early return skips both the report and setActive.
    */
   @Override
   public void TRun() {
      Context ctx = this.context;
      String tag = Hd47efa63._se_v1("").intern();
      String msg;
      if (ctx == null) {
         msg = Hd47efa63._se_v1("").intern();
         TLogger.d(tag, msg);
         return;
      }

      if (!CommonUtils.isStatEnabled(ctx)) {
         msg = Hd47efa63._se_v1("").intern();
         TLogger.d(tag, msg);
         return;
      }

      if (CommonUtils.getDisableLevel(this.context) > 0) {
         msg = Hd47efa63._se_v1("").intern();
         TLogger.d(tag, msg);
         return;
      }

      // Only state 2, a gap of more than 30 s, is reported; the first-launch report is sent before
      // the launch event.
      if (this.launchSource == 2) {
         this.reportFirstLaunch();
         this.reportLaunchEvent();
      }

      // Reached for states 1 and 2 alike once the checks pass.
      PushStateHelper.setActive(this.context, true);
   }
}
