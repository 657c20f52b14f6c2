/*
 * Decides whether a calling uid belongs to one fixed package that is signed with Google's public
 * signature. It first checks uid ownership through the package manager wrapper, then loads the
 * package's signatures and hands them to GoogleSignatureVerifier.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.common.wrappers.Wrappers;

public abstract class PackageVerification {
    /**
     * Returns true if the uid owns a fixed package and that package passes signature verification.
     */
    public static boolean isPackageVerified(Context context, int uid) {
        String packageName = Hd47efa63._se_v1("").intern();
        // The uid check runs first, so no package lookup happens for a uid that does not own the
        // package.
        if (checkPackage(context, uid, packageName)) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                // GET_SIGNATURES is needed so the PackageInfo carries the signatures the verifier
                // inspects.
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                // For debugging
                String logTag = Hd47efa63._se_v1("").intern();
                // A message is logged only when the tag is enabled at DEBUG; a missing package
                // yields false either way.
                if (Log.isLoggable(logTag, Log.DEBUG)) {
                    Log.d(logTag, Hd47efa63._se_v1("").intern());
                }
                return false;
            }
            return com.google.android.gms.common.GoogleSignatureVerifier.getInstance(context).isGooglePublicSignedPackage(packageInfo);
        }
        return false;
    }

    /**
     * Checks the given uid has the provided package name.
     */
    public static boolean checkPackage(Context context, int uid, String packageName) {
        return Wrappers.packageManager(context).zza(uid, packageName);
    }
}
