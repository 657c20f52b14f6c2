/*
 * Pushes an app-icon badge count by first identifying the device ROM and then picking one of three
 * delivery routes: a content-provider call, a plain broadcast, or a broadcast that falls back to a
 * provider call. ROM detection reads up to three system properties through a shell command and
 * caches a manufacturer tag in static fields, so later checks are only string comparisons.
 * updateBadge tries the routes in a fixed order and uses the first that matches the ROM. Errors in
 * each route are logged or printed, never thrown to the caller.
 */
package app.notification2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.ListUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class BadgeHelper {
    /**
     * Null until the first matchesRom call. After that it holds either the fixed tag of the first
     * property that answered or the upper-cased Build.MANUFACTURER, and it is never reset.
     */
    private static String manufacturer;
    /**
     * Set during detection to the first non-empty property value, or to a fixed fallback string.
     */
    private static String romVersion;

    /**
     * Returns true when at least one receiver resolves for the intent. The receiver route uses
     * this to choose between sending a broadcast and making a provider call.
     */
    public static boolean hasBroadcastReceiver(Context ctx, Intent intent) {
        return ListUtils.isNotEmpty(ctx.getPackageManager().queryBroadcastReceivers(intent, 0));
    }

    // Detects the ROM once from system properties and caches the result.
    private static boolean matchesRom(String prop) {
        String str = manufacturer;
        // Once the tag is cached, no further processes are launched.
        if (str != null) {
            return str.equals(prop);
        }
        // Properties are probed in a fixed order and the first non-empty answer sets the tag. On a
        // device that answers both the first and second probes, only the first counts.
        romVersion = readSystemProperty(Hd47efa63._se_v1("").intern());
        if (!TextUtils.isEmpty(romVersion)) {
            manufacturer = Hd47efa63._se_v1("").intern();
        } else {
            romVersion = readSystemProperty(Hd47efa63._se_v1("").intern());
            if (!TextUtils.isEmpty(romVersion)) {
                manufacturer = Hd47efa63._se_v1("").intern();
            } else {
                romVersion = readSystemProperty(Hd47efa63._se_v1("").intern());
                if (!TextUtils.isEmpty(romVersion)) {
                    manufacturer = Hd47efa63._se_v1("").intern();
                } else {
                    romVersion = Hd47efa63._se_v1("").intern();
                    // No probe answered, so the tag falls back to the build's manufacturer name in
                    // upper case.
                    manufacturer = Build.MANUFACTURER.toUpperCase();
                }
            }
        }
        return manufacturer.equals(prop);
    }

    // Runs a shell command for the given property and returns the first line of its output.
    private static String readSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            // The fixed command prefix is joined to the property name and executed. Only the first
            // line of standard output is kept, so a null or empty line lets matchesRom move on to
            // the next probe.
            java.lang.Process p = Runtime.getRuntime().exec(Hd47efa63._se_v1("").intern() + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
            return line;
        } catch (IOException e) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // An I/O failure yields null, which TextUtils.isEmpty treats as no answer.
            return null;
        } catch (Throwable th) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e12) {
                    e12.printStackTrace();
                }
            }
            // Any other throwable is rethrown once the reader has been closed.
            throw th;
        }
    }

    /**
     * Each of the three support checks passes its own tag but shares the one cached detection.
     * Whichever check runs first triggers the shell reads for all of them.
     */
    public static boolean supportsProviderBadge() {
        return matchesRom(Hd47efa63._se_v1("").intern());
    }

    public static boolean supportsReceiverBadge() {
        return matchesRom(Hd47efa63._se_v1("").intern());
    }

    public static boolean supportsBroadcastBadge() {
        return matchesRom(Hd47efa63._se_v1("").intern());
    }

    /**
     * Only the first matching route runs. On a ROM that matches none of the three checks, nothing
     * is sent.
     */
    static void updateBadge(Context context, int num) {
        boolean providerBadge = supportsProviderBadge();
        // Appended to userId to form the compound identifier used in both the provider route and
        // the broadcast route.
        String suffix = Hd47efa63._se_v1("").intern();
        if (providerBadge) {
            try {
                Bundle bd = new Bundle();
                // The bundle carries the user id, the suffixed id and the count. The provider
                // call's return value is ignored.
                bd.putString(Hd47efa63._se_v1("").intern(), PushManager.getInstance().userId);
                bd.putString(Hd47efa63._se_v1("").intern(), PushManager.getInstance().userId + suffix);
                bd.putInt(Hd47efa63._se_v1("").intern(), num);
                Uri parse = Uri.parse(Hd47efa63._se_v1("").intern());
                context.getContentResolver().call(parse, Hd47efa63._se_v1("").intern(), null, bd);
            } catch (Exception e) {
                Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            }
        } else if (supportsBroadcastBadge()) {
            try {
                Intent intent = new Intent(Hd47efa63._se_v1("").intern());
                intent.putExtra(Hd47efa63._se_v1("").intern(), context.getPackageName());
                intent.putExtra(Hd47efa63._se_v1("").intern(), PushManager.getInstance().userId + suffix);
                intent.putExtra(Hd47efa63._se_v1("").intern(), num);
                context.sendBroadcast(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (supportsReceiverBadge()) {
            try {
                // In this route a zero count is sent as -1. For example, clearing the badge with
                // num 0 sends -1 to both the broadcast and the provider fallback.
                if (num == 0) {
                    num = -1;
                }
                Intent intent2 = new Intent(Hd47efa63._se_v1("").intern());
                intent2.putExtra(Hd47efa63._se_v1("").intern(), context.getPackageName());
                // The same count goes under two separate extra keys.
                intent2.putExtra(Hd47efa63._se_v1("").intern(), num);
                intent2.putExtra(Hd47efa63._se_v1("").intern(), num);
                // The broadcast is sent only if a receiver exists. Otherwise the method falls
                // through to the provider call.
                if (hasBroadcastReceiver(context, intent2)) {
                    context.sendBroadcast(intent2);
                    return;
                }
                // This nested catch handles any Throwable from the provider, so such failures are
                // printed and do not escape.
                try {
                    Bundle bd2 = new Bundle();
                    bd2.putInt(Hd47efa63._se_v1("").intern(), num);
                    context.getContentResolver().call(Uri.parse(Hd47efa63._se_v1("").intern()), Hd47efa63._se_v1("").intern(), null, bd2);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
