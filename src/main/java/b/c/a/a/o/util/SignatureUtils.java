/*
 * Reads an app's signing certificates and turns one of them into a lowercase hex digest.
 * getSignatureHash picks the package, fetches the signatures and digests the first one. It returns
 * null when the package is not found or no algorithm is given, and returns the text "error!" when
 * the digest fails.
 */
package b.c.a.a.o.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

public class SignatureUtils {

    public static String getSignatureDigest(Signature sig, String algorithm) {
        byte[] signature = sig.toByteArray();

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            if (messageDigest != null) {
                byte[] digest = messageDigest.digest(signature);
                StringBuilder hexString = new StringBuilder();
                for (byte aDigest : digest) {
                    // 0x100 keeps a leading zero so each byte gives two hex digits
                    hexString.append(Integer.toHexString(aDigest & 0xFF | 0x100).substring(1, 3));
                }
                return hexString.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned when the algorithm name is unknown or digesting throws.
        return "error!";
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // An unknown package name is caught here, and the method returns null.
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSignatureHash(Context context, String packageName, String algorithm) {
        if (TextUtils.isEmpty(packageName)) {
            // An empty package name means the calling app's own package.
            packageName = context.getPackageName();
        }

        Signature[] signatures = getSignatures(context, packageName);
        if (signatures == null) {
            return null;
        }
        // Returns on the first element, so only the first signature is digested. An empty
        // algorithm or an empty array falls through to null.
        for (Signature signature : signatures) {
            if (!TextUtils.isEmpty(algorithm)) {
                return getSignatureDigest(signature, algorithm);
            }
        }

        return null;
    }
}
