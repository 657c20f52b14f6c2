/*
 * Hashes the signing certificate of an installed package with a fixed digest algorithm obtained
 * through getMessageDigest.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import apkmanager.stringen.v1.Hd47efa63;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.android.gms.common.wrappers.Wrappers;

public abstract class SignatureUtils {
    public static byte[] getSignatureHash(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        // Verify there is only one signature
        if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
            // Packages with no signatures or several of them return null, so a hash is produced
            // only for packages with a single signer.
            return null;
        }

        // Hash it
        MessageDigest messageDigest = getMessageDigest(Hd47efa63._se_v1("").intern());
        if (messageDigest != null) {
            // The digest covers the raw encoded signature bytes from toByteArray.
            return messageDigest.digest(packageInfo.signatures[0].toByteArray());
        }
        return null;
    }

    public static MessageDigest getMessageDigest(String algorithm) {
        // getInstance is tried twice; if both attempts throw NoSuchAlgorithmException, null is
        // returned and getSignatureHash also returns null.
        for (int i = 0; i < 2; ++i) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                if (messageDigest != null) {
                    return messageDigest;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }
}
