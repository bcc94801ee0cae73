/*
 * Holds a shared singleton implementation of zzdx, two attribute-id arrays built from
 * android.R.attr entries, and a SHA-1 helper that turns text into a lowercase hex string.
 */
package com.galratix.app.util;

import com.google.android.gms.internal.measurement.zzlc;
import com.google.android.gms.measurement.internal.zzdx;
import com.google.android.gms.measurement.internal.zzea;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class DataUtil implements zzdx {
    @Override
    public Object zza() {
        List list = zzea.zzaG;
        return zzlc.zza.zza().zzu();
    }

    public static final int[] Fragment = {
                                             android.R.attr.name,
                                             android.R.attr.id,
                                             android.R.attr.tag
                                         };
    public static final int[] FragmentContainerView = {
                                                          android.R.attr.name,
                                                          android.R.attr.tag
                                                      };

    public static final DataUtil zza = new DataUtil();

    /**
     * SHA-1
     *
     * @param data the text to hash
     * @return The hash string
     */
    public static String getHash(String data) {
        String hashString = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so for non-ASCII text the hash depends
            // on that charset.
            digest.update(data.getBytes());

            // Each digest byte is signed, so negatives get 256 added, e.g. -15 becomes 241,
            // written f1; values under 16 get a leading zero, e.g. 10 becomes 0a, so the 20-byte
            // digest always yields 40 characters.
            for (int byteData : digest.digest()) {
                if (byteData < 0) {
                    byteData += 256;
                }
                if (byteData < 16) {
                    hashString += "0" + Integer.toString(byteData, 16);
                } else {
                    hashString += Integer.toString(byteData, 16);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // If SHA-1 is unavailable, getInstance throws before anything is appended, so an empty
            // string is returned.
            e.printStackTrace();
        }
        return hashString;
    }
}
