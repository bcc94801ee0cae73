/*
 * Small string helpers: turning "<>" markers into line breaks, building SHA-1 hex digests for user
 * hashes and request signatures, and taking the last segment of a slash-separated path.
 */
package com.galratix.app.store.util;

import android.annotation.SuppressLint;

import com.galratix.app.common.DmmCommonUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DataUtil {

    public static String convertDmmOriginalTag(final String val) {
        String ret = val;
        if (DmmCommonUtil.isEmpty(ret)) {
            // do nothing
        } else if (ret.indexOf("<>") >= 0) {
            // In the replacement "\\\n" the backslash escapes the newline, so each "<>" becomes a
            // single line break.
            ret = ret.replaceAll("<>", "\\\n");
        }
        return ret;
    }

    @SuppressLint("SimpleDateFormat")
    public static String createUserHash(final String userId) {
        Date date = new Date();
        // "kk" is the hour of day from 1 to 24, so midnight formats as 24. The default time zone
        // is used, and because the format goes down to seconds the hash changes every second.
        DateFormat format1 = new SimpleDateFormat("yyyyMMddkkmmss");
        String formatedDate = format1.format(date);
        String md5date = userId + formatedDate;
        String digestData = "";

        try {
            digestData = getHash(md5date);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return digestData;
    }

    /**
     * Signature of an API request: the SHA-1 hex of the data followed by the application's hash key.
     */
    public static String getHash(String data, String key) {
        return getHash(data + key);
    }

    /**
     * Returns 40 lowercase hex characters, two for each byte of the 20-byte SHA-1 digest; getBytes
     * uses the platform default charset.
     */
    public static String getHash(String message){
        MessageDigest md = null;
        String digestData = "";
        try {
            md = MessageDigest.getInstance("SHA-1");
            md.update(message.getBytes());
            byte[] data = md.digest();

            for(byte b : data){
                int val = b;
                // Bytes are signed, so -1 becomes 255 and prints as "ff".
                if( val < 0 ){
                    val += 256;
                }
                // Values under 16 get a leading zero, so 10 prints as "0a" and every byte takes
                // exactly two characters.
                if( val < 16 ){
                    digestData+="0"+Integer.toString(val,16);
                }else{
                    digestData+=Integer.toString(val,16);
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digestData;
    }

    public static String getSlashLastElement(String val) {
        String ret = null;
        if (DmmCommonUtil.isEmpty(val)) {
            // NOP
        } else if (val.indexOf("/") < 0) {
            // NOP
        } else {
            // "a/b/c" gives "c". split drops trailing empty strings, so "a/b/" gives "b", while
            // "/" yields an empty array and so null; input without "/" also gives null.
            String[] arr = val.split("/");
            if (arr.length == 0) {
                // NOP
            } else {
                ret = arr[arr.length - 1];
            }
        }
        return ret;
    }
}
