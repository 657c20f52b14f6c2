/*
 * Measures, formats and clears the app's cache folders. getCacheSize sums the internal cache
 * folder and adds the external one only when the external storage state equals a fixed string,
 * then turns the byte total into a two-decimal string with a unit suffix. clearCache deletes the
 * same two folders under the same check.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import apkmanager.stringen.v1.Hd47efa63;

import java.io.File;
import java.math.BigDecimal;

public abstract class CacheUtils {
	// 清除应用缓存
    public static void clearCache(Context context) {
        deleteRecursive(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Hd47efa63._se_v1("").intern())) {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes depth-first, so each directory is already empty when its own delete call runs. The
     * first child that fails to delete stops the walk and returns false, leaving later siblings
     * and the parent in place. The root folder is deleted as well, not only its contents.
     */
    private static boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
            	for (String child : children) {
            		if (!deleteRecursive(new File(file, child))) {
            			return false;
            		}
            	}
            }
        }
        return file.delete();
    }

    // 获取文件夹大小
    public static long getFolderSize(File file) {
    	// A plain file has no listing, so listFiles returns null and the file adds nothing. A null
    	// argument ends in the catch and yields 0.
    	long size = 0;
    	try {
    		File[] files = file.listFiles();
    		if (files != null) {
    			for (File f : files) {
    				size += f.isDirectory() ? getFolderSize(f) : f.length();
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return size;
    }

    // 将字节大小转换为带单位的字符串
    public static String formatSize(double size) {
        // Each step divides by 1024 and stops at the first scale below 1. For example, 512 returns
        // "512.0" plus a suffix, 1536 gives 1.5 and returns "1.50" plus the next suffix, and 3 *
        // 1024³ returns "3.00" with the third suffix.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + Hd47efa63._se_v1("").intern();
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString keeps the short decimal form of the double. HALF_UP
            // rounding to two places then works on digits such as 1.005 and gives 1.01, not on the
            // longer binary expansion of the double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + Hd47efa63._se_v1("").intern();
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + Hd47efa63._se_v1("").intern();
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + Hd47efa63._se_v1("").intern();
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + Hd47efa63._se_v1("").intern();
    }

    // 计算缓存大小
    public static String getCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Hd47efa63._se_v1("").intern())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }
}
