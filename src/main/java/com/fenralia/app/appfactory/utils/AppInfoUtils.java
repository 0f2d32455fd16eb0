/*
 * Looks up an installed package's signing certificates through PackageManager and turns one of
 * them into a lowercase hex fingerprint with MessageDigest, using SHA1 or MD5. getSingInfo chains
 * getSignatures and getSignatureString, and a package that cannot be found gives null.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {

    public static final String SHA1 = "SHA1";
    public static final String MD5 = "MD5";


    /**
     * Only the first signature is hashed, because both matching branches return on the first pass
     * of the loop. An empty array, or an algorithm other than the two constants, gives null.
     */
    public static String getSingInfo(Context context, String packagename, String algorithm) {
        Signature[] signatures = getSignatures(context, packagename);
        if (signatures == null) {
            return null;
        }
        for (Signature signature1 : signatures) {
            if (SHA1.equals(algorithm)) {
                return getSignatureString(signature1, SHA1);
            } else if (MD5.equals(algorithm)) {
                return getSignatureString(signature1, MD5);
            }
        }
        return null;
    }

    public static Signature[] getSignatures(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // GET_SIGNATURES makes PackageInfo.signatures get filled in. An unknown package name
            // throws NameNotFoundException, which is printed, and null is returned.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取签名的hash值， 通过algorithm来选择是使用MD5，还是使用SHA1
     */
    public static String getSignatureString(Signature sig, String algorithm) {
        byte[] hexBytes = sig.toByteArray();
        // This text is returned unchanged when MessageDigest has no such algorithm, so callers get
        // it in place of a fingerprint.
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                for (int digestByte : digestBytes) {
                    // The byte widens to a sign-extended int, so & 0xFF restores 0..255. OR-ing
                    // 0x100 forces three hex digits, and substring(1, 3) keeps two with a leading
                    // zero: 0x0A gives "10a" and then "0a", and -1 gives "1ff" and then "ff".
                    sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
                }
                fingerprint = sb.toString();
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

}
