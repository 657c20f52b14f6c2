/*
 * Gathers facts about the Android device (network state and class, CPU, memory, storage, display,
 * sensors, battery, brand, ABI and root status) and returns them as strings, numbers or JSON. Most
 * methods read a system service from the given Context or read a system file, and they report
 * failures through LogUtil instead of throwing. Several results are cached in static fields on
 * first use: displayMetrics, abiFlag, brand, totalMemory, cpuInfo, and RootChecker's own result.
 * The nested CpuInfo class reads CPU files and runs commands for getCpuJson, and RootChecker backs
 * getRootFlag.
 */
package com.tencent.tpns.dataacquisition.device;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.dataacquisition.DeviceInfos;
import com.tencent.tpns.dataacquisition.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceUtils {
    /**
     * Fixed table of interned strings, built once when the class loads; nothing in the methods
     * shown reads it by index.
     */
    private final static String[] strings = {
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
            Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()};
    /**
     * Two-element interned string table, also built when the class loads.
     */
    private final static String[] pairStrings = {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()};

    /**
     * Cached by getDisplayMetrics on its first call and returned unchanged afterwards, even if the
     * display changes later.
     */
    private static DisplayMetrics displayMetrics = null;
    /**
     * Read by getRootFlag, which returns it whenever it is 0 or more; -1 means no value is stored.
     */
    private static int rootFlag = -1;
    /**
     * Null until isUnsupportedDevice first runs, then holds its cached answer.
     */
    private static Boolean abiFlag = null;

    private static String brand = null;
    /**
     * Holds the last value from getTotalMemory; -1 or 0 makes the next call read the file again.
     */
    private static long totalMemory = -1;
    private static CpuInfo cpuInfo = null;

    /**
     * Returns the raw TelephonyManager.getNetworkType() value, or null when the service lookup
     * gives null or anything throws, so callers must unbox with care.
     */
    public static Integer getNetworkType(Context context) {
        Integer result = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Hd47efa63._se_v1("").intern());
            if (tm != null) {
                result = tm.getNetworkType();
            }
        } catch (Throwable ignored) {
            LogUtil.warnIfEnabled(Hd47efa63._se_v1("").intern());
        }
        return result;
    }

    private static String model;

    /**
     * Synchronized so that concurrent first calls fill the cached model only once; a null
     * Build.MODEL becomes "", so the result is never null.
     */
    public synchronized static String getModel() {
        if (null == model) {
            model = Build.MODEL;
        }
        if (null == model) {
            model = "";
        }
        return model;
    }

    /**
     * Maps device names to a brand string by testing substrings in a fixed order, where the first
     * match wins and returns. getBrandName always passes a fresh empty list, so in that path only
     * the manufacturer check runs, and the result is either manufacturerBrand or defaultBrand.
     */
    private static String parseBrand(List<String> names) {
        final String manufacturer = Build.MANUFACTURER;
        final String manufacturerKey = Hd47efa63._se_v1("").intern();
        final String manufacturerBrand = Hd47efa63._se_v1("").intern();
        // The manufacturer test runs before the list is read, so a matching Build.MANUFACTURER
        // overrides any name in the list.
        if (manufacturer.toLowerCase().contains(manufacturerKey)) {
            return manufacturerBrand;
        }

        final String defaultBrand = Hd47efa63._se_v1("").intern();
        final int size = names.size();
        // An empty list stops here with the default; names.get(0) below would otherwise throw
        // IndexOutOfBoundsException.
        if (size == 0) {
            return defaultBrand;
        }

        // only the first name is inspected
        final String name = names.get(0);
        String key = Hd47efa63._se_v1("").intern();
        if (name.contains(key))
            return key;
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        if (name.contains(Hd47efa63._se_v1("").intern()) || name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        key = Hd47efa63._se_v1("").intern();
        // This is the only key that refines its answer through DeviceInfos.getDM(). It returns
        // dmKey if that value contains it, a second fixed string if that one is contained instead,
        // and otherwise the key itself.
        if (name.contains(key)) {
            final String dmKey = Hd47efa63._se_v1("").intern();
            if (DeviceInfos.getDM().contains(dmKey))
                return dmKey;
            else if (DeviceInfos.getDM().contains(Hd47efa63._se_v1("").intern()))
                return Hd47efa63._se_v1("").intern();
            else
                return key;
        }
        key = Hd47efa63._se_v1("").intern();
        if (name.contains(key))
            return key;
        key = Hd47efa63._se_v1("").intern();
        if (name.contains(key))
            return key;
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        key = Hd47efa63._se_v1("").intern();
        if (name.contains(key))
            return key;
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        key = Hd47efa63._se_v1("").intern();
        if (name.contains(key))
            return key;
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        key = Hd47efa63._se_v1("").intern();
        if (name.contains(key))
            return key;
        key = Hd47efa63._se_v1("").intern();
        if (name.contains(key))
            return key;
        key = Hd47efa63._se_v1("").intern();
        if (name.contains(key))
            return key;
        if (name.contains(Hd47efa63._se_v1("").intern()))
            return Hd47efa63._se_v1("").intern();
        // Repeats the manufacturer check from the top, so a name that matched no key still falls
        // back to manufacturerBrand before defaultBrand.
        if (manufacturer.toLowerCase().contains(manufacturerKey))
            return manufacturerBrand;
        return defaultBrand;
    }

    /**
     * Checks Build.CPU_ABI against two substrings, ignoring case. An empty or null ABI gives
     * false, any other ABI gives true unless it contains either substring, and an exception also
     * leaves false.
     */
    public static boolean isSupportedAbi() {
        boolean result = false;
        try {
            String abi = Build.CPU_ABI;
            if (TextUtils.isEmpty(abi))
                return false;

            result = true;
            if (abi.toLowerCase().contains(Hd47efa63._se_v1("").intern()))
                result = false;
            else if (abi.toLowerCase().contains(Hd47efa63._se_v1("").intern()))
                result = false;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * True only when the permission check passes and there is an active network that reports
     * isAvailable(). A missing permission or a null manager gives false without logging; an
     * exception is logged and also gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (LogUtil.hasPermission(context, Hd47efa63._se_v1("").intern())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Hd47efa63._se_v1("").intern());
                if (cm != null) {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        return true;
                    }
                    LogUtil.warnIfEnabled(Hd47efa63._se_v1("").intern());
                }
            }
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
        }
        return false;
    }

    /**
     * Classifies the active connection as a byte code. It returns -1 for no context, missing
     * permission, no active network, a network that is not both available and connected, or an
     * exception. It returns 0 for a null manager or an unrecognised type or subtype, 1 for
     * getType()==1, and 2, 3 or 4 for mobile subtype groups.
     */
    public static byte getNetworkClass(Context context) {
        try {
            if (context != null && LogUtil.hasPermission(context, Hd47efa63._se_v1("").intern())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Hd47efa63._se_v1("").intern());
                if (cm == null) {
                    return 0;
                }

                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return -1;
                } else {
                    if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                        // The type values 1 and 0 are ConnectivityManager.TYPE_WIFI and
                        // TYPE_MOBILE.
                        if (networkInfo.getType() == 1) {
                            return 1;
                        } else if (networkInfo.getType() == 0) {
                            switch (networkInfo.getSubtype()) {
                                // Subtypes 1, 2, 4, 7 and 11 are TelephonyManager GPRS, EDGE,
                                // CDMA, 1xRTT and IDEN. For example, an EDGE connection (subtype
                                // 2) returns 2.
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    return 2;
                                // Subtypes 3, 5, 6, 8, 9, 10 and 15 are UMTS, EVDO_0, EVDO_A,
                                // HSDPA, HSUPA, HSPA and HSPAP, and they all return 3.
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 15:
                                    return 3;
                                // Subtype 13 is LTE, the only subtype that returns 4.
                                case 13:
                                    return 4;
                                // Subtype 12, EVDO_B, is grouped with unknown subtypes and returns
                                // 0.
                                case 12:
                                default:
                                    return 0;
                            }
                        } else {
                            return 0;
                        }
                    } else {
                        return -1;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
        }
        return -1;
    }

    /**
     * Returns a fixed string when CPU_ABI equals one value, ignoring case. Otherwise it reads up
     * to 1024 bytes from one file and returns them as text, or "" if opening or reading fails.
     */
    public static String readSystemFile() {
        String tag = Hd47efa63._se_v1("").intern();
        if (Build.CPU_ABI.equalsIgnoreCase(Hd47efa63._se_v1("").intern())) {
            return Hd47efa63._se_v1("").intern();
        }

        String cpu = "";

        RandomAccessFile reader = null;
        try {
            byte[] bytes = new byte[1024];
            int sign;
            reader = new RandomAccessFile(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            // The string is built from the whole 1024-byte buffer, so unused bytes are NUL.
            // Cutting at the first NUL drops them; for example, a 40-byte read keeps only the
            // first 40 characters.
            if (reader.read(bytes) >= 0) {
                cpu = new String(bytes);
                sign = cpu.indexOf(0);
                if (sign != -1) {
                    cpu = cpu.substring(0, sign);
                }

            }
        } catch (Throwable t) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), t);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                    LogUtil.warnIfEnabled(tag + t.getMessage());
                }
            }
        }
        return cpu;
    }

    /**
     * Picks a base type from the first of four markers found in readSystemFile's text, then
     * appends the suffix for the first of three more markers, or a default suffix. If none of the
     * four base markers match, a fixed string is returned with no suffix.
     */
    public static String getCpuTypeName() {
        String cpu = readSystemFile();
        String cpuType;
        if (cpu.contains(Hd47efa63._se_v1("").intern())) {
            cpuType = Hd47efa63._se_v1("").intern();
        } else if (cpu.contains(Hd47efa63._se_v1("").intern())) {
            cpuType = Hd47efa63._se_v1("").intern();
        } else if (cpu.contains(Hd47efa63._se_v1("").intern())) {
            cpuType = Hd47efa63._se_v1("").intern();
        } else if (cpu.contains(Hd47efa63._se_v1("").intern()))
            cpuType = Hd47efa63._se_v1("").intern();
        else
            return Hd47efa63._se_v1("").intern();

        if (cpu.contains(Hd47efa63._se_v1("").intern()))
            return cpuType + Hd47efa63._se_v1("").intern();
        if (cpu.contains(Hd47efa63._se_v1("").intern()))
            return cpuType + Hd47efa63._se_v1("").intern();
        if (cpu.contains(Hd47efa63._se_v1("").intern()))
            return cpuType + Hd47efa63._se_v1("").intern();
        return (cpuType + Hd47efa63._se_v1("").intern());
    }

    /**
     * True only if the active network is connected and its type name equals one fixed string,
     * ignoring case. A null ConnectivityManager throws inside the try, which is logged and gives
     * false.
     */
    public static boolean isWifiConnected(Context context) {
        try {
            if (LogUtil.hasPermission(context, Hd47efa63._se_v1("").intern())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Hd47efa63._se_v1("").intern());
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    final String netType = activeNetInfo.getTypeName();
                    return Hd47efa63._se_v1("").intern().equalsIgnoreCase(netType);
                }
            }
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
        }
        return false;
    }

    /**
     * Builds "available, separator, total" for the data partition, with both sizes in decimal
     * megabytes (divided by 1,000,000). For example, 8,000,000,000 bytes free of 32,000,000,000
     * gives "8000", the separator, then "32000".
     */
    public static String getStorageInfo() {
        long total = getTotalStorage();
        final long total_MB = total / (1000 * 1000);

        // Get directory for getting information about available space
        File path = Environment.getDataDirectory();
        // Create object for reading information about available space
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // The block count is cast to long before multiplying, so large partitions do not overflow
        // int arithmetic.
        final long available = (long) stat.getAvailableBlocks() * blockSize;
        String availableString = String.valueOf(available / (1000 * 1000));
        String totalString = String.valueOf(total_MB);
        return availableString + "" + Hd47efa63._se_v1("").intern() + totalString;
    }

    /**
     * Requires both permissions. For a connected network it returns one of two canonical names
     * when the type name matches either one, ignoring case, or else the raw type name. It returns
     * null when there is no connection, no permission or an error.
     */
    public static String getNetworkTypeName(Context context) {
        String secondaryTypeName = Hd47efa63._se_v1("").intern();
        String primaryTypeName = Hd47efa63._se_v1("").intern();
        try {
            if (LogUtil.hasPermission(context, Hd47efa63._se_v1("").intern())
                    && LogUtil.hasPermission(context, Hd47efa63._se_v1("").intern())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Hd47efa63._se_v1("").intern());
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    final String netType = activeNetInfo.getTypeName();
                    if (netType != null) {
                        if (primaryTypeName.equalsIgnoreCase(netType)) {
                            return primaryTypeName;
                        } else if (secondaryTypeName.equalsIgnoreCase(netType)) {
                            return secondaryTypeName;
                        } else {
                            return netType;
                        }
                    }
                    return null;
                }
                return null;
            }
            LogUtil.error(Hd47efa63._se_v1("").intern());
            return null;
        } catch (Throwable e) {
            LogUtil.error(e);
            return null;
        }

    }

    /**
     * Total bytes of the data partition, found as block count times block size, where both are
     * long locals so the product is computed in long.
     */
    public static long getTotalStorage() {
        File path = Environment.getDataDirectory();
        long total;

        // Create object for reading information about available space
        StatFs stat = new StatFs(path.getPath());
        final long blockSize = stat.getBlockSize();
        final long totalBlocks = stat.getBlockCount();
        total = totalBlocks * blockSize;
        return total;
    }

    /**
     * Not synchronized, so two threads on a first call can each build metrics and the last one
     * assigned wins. If getDefaultDisplay() returns null, the zeroed metrics object is still
     * cached and returned on every later call.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Hd47efa63._se_v1("").intern());

            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(displayMetrics);
            }

        }
        return displayMetrics;
    }

    /**
     * Reads the first line of one file, splits it, and multiplies the second field by 1024. For
     * example, a second field of 3900000 gives 3,993,600,000. The value is cached only when it is
     * positive. A non-numeric or missing second field throws a NumberFormatException or index
     * exception, which is not caught here.
     */
    public static long getTotalMemory() {
        if (totalMemory > 0)
            return totalMemory;

        long memory = 0L;
        String path = Hd47efa63._se_v1("").intern();
        String line;

        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader(path), 8192);
            line = localBufferedReader.readLine();
            if (line != null)
                memory = Integer.valueOf(line.split(Hd47efa63._se_v1("").intern())[1]) * 1024L; // 获得系统总内存，单位是KB，乘以1024转换为Byte
        } catch (IOException e) {
            LogUtil.warnIfEnabled(Hd47efa63._se_v1("").intern() + e.getMessage());
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (Throwable ignored) {

                }
            }
        }
        // On an IOException, memory stays 0, so the cache check above fails and the next call
        // reads the file again.
        totalMemory = memory;
        return memory;
    }

    public static boolean hasSensorManager(Context context) {
        return (SensorManager) context.getSystemService(Hd47efa63._se_v1("").intern()) != null;
    }

    /**
     * Asks ActivityManager for availMem. There is no null check, so a missing service throws to
     * the caller.
     */
    private static long getAvailableMemory(Context context) {// 获得系统可用内存
        ActivityManager am = (ActivityManager) context.getSystemService(Hd47efa63._se_v1("").intern());
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Available memory from ActivityManager and total memory from getTotalMemory, both divided by
     * 1,000,000 and joined with a separator; exceptions from either call propagate.
     */
    public static String getMemoryStorageString(Context context) {
        long available = getAvailableMemory(context);
        long available_miB = available / (1000 * 1000);
        String availableString = String.valueOf(available_miB);

        long total_miB = getTotalMemory() / (1000 * 1000);
        String totalString = String.valueOf(total_miB);
        return availableString + Hd47efa63._se_v1("").intern() + totalString;
    }

    /**
     * A receiver that does nothing, shared by getBatteryLevel. Registering it for a sticky
     * broadcast returns the last matching Intent, and getBatteryLevel unregisters it again in its
     * finally block.
     */
    static BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Fills a JSONObject field by field. The two frequencies are divided by 1,000,000 and written
     * only when positive, the core count only when positive, and the property only when non-empty.
     * Because all steps share one catch, an exception skips every field after it, but the fields
     * already added are kept.
     */
    public static JSONObject getCpuJson(Context context) {
        JSONObject CPUJSONObject = new JSONObject();
        try {
            long fre = getCpuInfo(context).getMaxFrequency();
            if (fre > 0) {
                CPUJSONObject.put(Hd47efa63._se_v1("").intern(), fre / (1000 * 1000));
            }
            fre = getCpuInfo(context).getMinFrequency();
            if (fre > 0) {
                CPUJSONObject.put(Hd47efa63._se_v1("").intern(), fre / (1000 * 1000));
            }

            fre = getCpuInfo(context).getCoreCount();
            if (fre > 0) {
                CPUJSONObject.put(Hd47efa63._se_v1("").intern(), fre);
            }

            String cpuModel = getCpuInfo(context).readCpuProperty();
            if (cpuModel != null && cpuModel.length() != 0) {
                // readCpuProperty is called again here, so the file is read a second time rather
                // than reusing cpuModel.
                CPUJSONObject.put(Hd47efa63._se_v1("").intern(), getCpuInfo(context).readCpuProperty());
            }
            // This field is written even when readCpuInfoField returns "".
            CPUJSONObject.put(Hd47efa63._se_v1("").intern(), getCpuInfo(context).readCpuInfoField());
        } catch (Throwable t) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), t);
        }

        return CPUJSONObject;
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Joins sensor type numbers with a separator between items and none after the last. For
     * example, types 1, 4 and 5 give "1", separator, "4", separator, "5". An empty list gives "",
     * and a missing manager or an exception also falls back to getEmptyString().
     */
    public static String getSensorTypes(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Hd47efa63._se_v1("").intern());
            if (sm != null) {
                List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
                if (sensors != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < sensors.size(); ++i) {
                        stringBuilder.append(sensors.get(i).getType());
                        if (i != sensors.size() - 1)
                            stringBuilder.append(Hd47efa63._se_v1("").intern());
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Throwable t) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), t);
        }
        return getEmptyString();
    }

    /**
     * Returns one object per sensor with its name and vendor. It returns null, not an empty array,
     * when the manager is missing, the list is empty or null, or an exception occurs.
     */
    public static JSONArray getSensorJson(Context context) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Hd47efa63._se_v1("").intern());
            if (sensorManager != null) {
                List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ALL);
                if (list != null && list.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < list.size(); ++i) {
                        Sensor sensor = list.get(i);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(Hd47efa63._se_v1("").intern(), sensor.getName());
                        jsonObject.put(Hd47efa63._se_v1("").intern(), sensor.getVendor());
                        array.put(jsonObject);
                    }
                    return array;
                }
            }
        } catch (Throwable t) {
            LogUtil.warnIfEnabled(Hd47efa63._se_v1("").intern() + t.toString());
        }
        return null;
    }

    /**
     * A null PowerManager makes isScreenOn() throw inside the try, so the method logs it and
     * returns false.
     */
    public static boolean isScreenOn2(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Hd47efa63._se_v1("").intern());
            return powerManager.isScreenOn();
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
        }
        return false;
    }

    /**
     * Returns the level extra from the sticky battery Intent only while the status is charging or
     * full, and -1 otherwise. From TIRAMISU on, registration passes RECEIVER_NOT_EXPORTED, which
     * that API level expects for receivers registered at runtime.
     */
    public static int getBatteryLevel(Context context) {
        try {

            IntentFilter intentFilter = new IntentFilter(Hd47efa63._se_v1("").intern());
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent = context.registerReceiver(emptyReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                intent = context.registerReceiver(emptyReceiver, intentFilter);
            }
            // A null sticky Intent makes this line throw a NullPointerException, which the catch
            // logs before the method returns -1.
            final int status = intent.getIntExtra(Hd47efa63._se_v1("").intern(), -1);
            if (status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL) {
                return intent.getIntExtra(Hd47efa63._se_v1("").intern(), -1);
            }
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
        } finally {
            try {
                // Runs in finally, so the receiver is always unregistered, even after an early
                // return. Errors such as the receiver not being registered are ignored.
                context.unregisterReceiver(emptyReceiver);
            } catch (Throwable ignored) {

            }
        }
        return -1;
    }

    public static int getZeroValue(Context context) {
        return 0;
    }

    public static String getNoneValue(Context context) {
        return "";
    }

    public static String getNoneValueAlt(Context context) {
        return "";
    }

    private static List<String> newStringList(Context context) {
        return new ArrayList<>();
    }

    public static boolean isSupported(Context context) {
        return true;
    }


    /**
     * Computed once and cached in abiFlag. Because isSupported always returns true, the cached
     * value depends only on isSupportedAbi.
     */
    public static boolean isUnsupportedDevice(Context context) {
        if (abiFlag == null) {
            abiFlag = (!isSupportedAbi() || !isSupported(context));
        }

        return abiFlag;
    }

    /**
     * Cached on the first call. The list from newStringList is always empty, so parseBrand decides
     * from the manufacturer check alone.
     */
    public static String getBrandName(Context context) {
        if (brand == null) {
            List<String> tempList = newStringList(context);
            brand = parseBrand(tempList);
        }
        return brand;
    }

    /**
     * Returns the stored rootFlag when it is non-negative; otherwise it asks RootChecker, which
     * keeps its own cache. It returns 1 for rooted, and 0 for not rooted or when the check throws.
     */
    public static int getRootFlag(Context context) {
        if (rootFlag >= 0)
            return rootFlag;

        try {
            if (RootChecker.isRooted())
                return 1;
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
        }

        return 0;
    }

    /**
     * True only when the external storage state equals one fixed string; an exception is logged
     * and gives false.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return Hd47efa63._se_v1("").intern().equals(Environment.getExternalStorageState());
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
        }
        return false;
    }

    /**
     * Subtracts elapsedRealtime from the current wall-clock time, giving the wall-clock time of
     * boot in seconds, not the time since boot. For example, now = 1,000,000,000 ms and elapsed =
     * 200,000 ms give "999800". Grouping is turned off so no separators are added, and any error
     * returns "".
     */
    public static String getUptime() {

        try {
            final long timeStamp = System.currentTimeMillis();
            final double uptime = (double) (timeStamp - SystemClock.elapsedRealtime()) / 1000.0;
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setGroupingUsed(false);
            return numberFormat.format(uptime);
        } catch (Throwable e) {
            return getEmptyString();
        }

    }

    /**
     * Needs one permission and a matching external storage state. It then returns available and
     * total space in decimal megabytes, joined with a separator as in getStorageInfo. It returns
     * null when the permission is missing, the state does not match, the path is null, or an error
     * occurs.
     */
    public static String getExternalStorageInfo(Context context) {
        try {
            if (!LogUtil.hasPermission(context, Hd47efa63._se_v1("").intern())) {
                LogUtil.warnIfEnabled(Hd47efa63._se_v1("").intern());
                return null;
            }

            String state = Environment.getExternalStorageState();
            if (state != null && state.equals(Hd47efa63._se_v1("").intern())) {
                String sdcard_path = Environment.getExternalStorageDirectory().getPath();
                if (sdcard_path != null) {
                    StatFs sf = new StatFs(sdcard_path);
                    // The cast to long comes before the multiply, so blocks times size does not
                    // overflow int before the division by 1,000,000.
                    long total_mib = (long) sf.getBlockCount() * sf.getBlockSize() / (1000 * 1000);
                    String totalString = String.valueOf(total_mib);

                    long available_mib = (long) sf.getAvailableBlocks() * sf.getBlockSize() / (1000 * 1000);
                    String availableString = String.valueOf(available_mib);
                    return availableString + "" + Hd47efa63._se_v1("").intern() + totalString;
                }
            }
        } catch (Throwable e) {
            LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
        }

        return null;
    }

    /**
     * Synchronized lazy creation of the single CpuInfo instance. Its methods are static, so the
     * instance is only a handle used by getCpuJson.
     */
    private static synchronized CpuInfo getCpuInfo(Context context) {
        if (cpuInfo == null) {
            cpuInfo = new CpuInfo();
        }
        return cpuInfo;
    }

    static class CpuInfo {
        /**
         * Reads the first line of one file and returns what follows the first separator. An empty
         * line gives "". A line with no separator splits into one element, so models[1] throws,
         * the catch logs it, and "" is returned.
         */
        static String readCpuProperty() {
            String tag = Hd47efa63._se_v1("").intern();
            BufferedReader localBufferedReader = null;
            try {
                FileReader fr = new FileReader(Hd47efa63._se_v1("").intern());
                localBufferedReader = new BufferedReader(fr);
                String model = localBufferedReader.readLine();
                if (TextUtils.isEmpty(model))
                    return "";

                String[] models = model.split(Hd47efa63._se_v1("").intern(), 2);
                if (models.length > 0)
                    return models[1];
                else
                    return "";
            } catch (Throwable e) {
                LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
            } finally {
                if (localBufferedReader != null) {
                    try {
                        localBufferedReader.close();
                    } catch (Throwable et) {
                        LogUtil.warnIfEnabled(tag + et.getMessage());
                    }
                }
            }
            return "";
        }

        /**
         * Scans lines until the first one whose trimmed, lower-cased key starts with a marker, and
         * returns the untrimmed text after the separator. If no line matches, or the matching line
         * has no separator and so throws an index error that is logged, the result stays "".
         */
        static String readCpuInfoField() {
            String cpuInfo = "";
            String tag = Hd47efa63._se_v1("").intern();
            BufferedReader localBufferedReader = null;
            try {
                String[] arrayOfString;
                String fieldString;
                FileReader fr = new FileReader(Hd47efa63._se_v1("").intern());
                localBufferedReader = new BufferedReader(fr);
                while (true) {
                    fieldString = localBufferedReader.readLine();
                    if (fieldString == null) {
                        break;
                    }
                    arrayOfString = fieldString.split(Hd47efa63._se_v1("").intern(), 2);
                    if (arrayOfString != null) {
                        String field = arrayOfString[0].trim().toLowerCase();
                        if (field.startsWith(Hd47efa63._se_v1("").intern())) {
                            cpuInfo = arrayOfString[1];
                            break;
                        }
                    }
                }

            } catch (Throwable e) {
                LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
            } finally {
                if (localBufferedReader != null) {
                    try {
                        localBufferedReader.close();
                    } catch (Throwable e) {
                        LogUtil.warnIfEnabled(tag);
                    }
                }
            }
            return cpuInfo;
        }

        /**
         * Runs a two-element command, reads its output in 24-byte chunks, parses the trimmed text
         * as an int, and multiplies by 1000. For example, "1800000" gives 1,800,000,000, which
         * getCpuJson divides down to 1800. Any failure leaves 0.
         */
        static long getMaxFrequency() {
            String tag = Hd47efa63._se_v1("").intern();
            int frequent = 0;
            InputStream inputStream = null;
            try {
                String result = "";
                String[] cmd = {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()};
                ProcessBuilder processBuilder = new ProcessBuilder(cmd);
                Process process = processBuilder.start();
                inputStream = process.getInputStream();
                byte[] re = new byte[24];
                // Each chunk is decoded from the whole 24-byte buffer, not only the bytes read;
                // the later trim removes only leading and trailing whitespace and control
                // characters.
                while (inputStream.read(re) != -1) {
                    String string = new String(re);
                    result = result + string;
                }
                result = result.trim();
                if (result.length() > 0) {
                    frequent = Integer.valueOf(result);
                }
            } catch (Throwable t) {
                LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), t);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable t) {
                        LogUtil.warnIfEnabled(tag + t.getMessage());
                    }
                }
            }
           return (frequent * 1000L);
        }

        /**
         * Works like getMaxFrequency but decodes each chunk with a named charset. Only IOException
         * is caught here, so non-numeric output throws a NumberFormatException to the caller, and
         * getCpuJson's catch then skips its remaining fields.
         */
        static long getMinFrequency() {
            String tag = Hd47efa63._se_v1("").intern();

            int ghz = 0;
            InputStream inputStream = null;
            try {
                String result = "";
                String[] cmd = {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()};
                ProcessBuilder processBuilder = new ProcessBuilder(cmd);
                Process process = processBuilder.start();
                inputStream = process.getInputStream();
                byte[] b = new byte[24];
                while (inputStream.read(b) != -1) {
                    String string = new String(b, Hd47efa63._se_v1("").intern());
                    result = result + string;
                }
                result = result.trim();
                if (result.length() > 0) {
                    ghz = Integer.valueOf(result);
                }
            } catch (IOException e) {
                LogUtil.errorWithThrowable(Hd47efa63._se_v1("").intern(), e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable t) {
                        LogUtil.warnIfEnabled(tag + t.getMessage());
                    }
                }
            }
            return (ghz * 1000L);
        }

        /**
         * Counts the entries in one directory whose names fully match a regular expression. The
         * result is 1 if listing fails or returns null, and 0 if nothing matches, which getCpuJson
         * then leaves out.
         */
        static int getCoreCount() {
            //Gets the number of cores available in this device, across all processors.
            //@return The number of cores, or 1 if failed to get result
            class CpuCoreFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches requires the whole file name to match, not just part of it.
                    if (Pattern.matches(Hd47efa63._se_v1("").intern(), pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }

            try {
                File dir = new File(Hd47efa63._se_v1("").intern());
                //Filter to only list the devices we care about
                File[] files = dir.listFiles(new CpuCoreFilter());
                //Return the number of cores (virtual CPU devices)
                if (files != null)
                    return files.length;
                else
                    return 1;
            } catch (Throwable e) {
                e.printStackTrace();
                //Default to return 1 core
            }
            return 1;
        }
    }

    /**
     * Decides root status from whether a file exists, and caches the answer in cachedResult: -1
     * means not yet checked, 1 rooted, 0 not rooted.
     */
    static class RootChecker {
        private static int cachedResult = -1;

        public static boolean isRooted() {
            if (cachedResult == 1)
                return true;

            if (cachedResult == 0)
                return false;

            // Each of the six prefixes is joined with the same suffix; the first path that exists
            // ends the search with true.
            String[] paths = {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
                    Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
                    Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()};
            try {
                for (String path : paths) {
                    File f = new File(path + Hd47efa63._se_v1("").intern());
                    if (f.exists()) {
                        cachedResult = 1;
                        return true;
                    }
                }
            } catch (Throwable t) {
                LogUtil.warnIfEnabled(Hd47efa63._se_v1("").intern() + t.getMessage());
            }
            cachedResult = 0;
            return false;
        }
    }
}
