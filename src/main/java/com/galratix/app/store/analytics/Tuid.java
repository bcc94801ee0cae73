/*
 * Holds a tracking identifier with two extra id slots and a last-modified time, and builds new
 * identifiers. createTuid seeds one Random from wall-clock milliseconds and another from nanoTime,
 * joins one long from each with '|', hashes that string with SHA-256 and returns the digest as 64
 * lowercase hex digits. If SHA-256 is unavailable, the exception is printed and an empty string is
 * returned.
 */
package com.galratix.app.store.analytics;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class Tuid {

    public Object tuid1;

    public Object tuid2;

    public long tuidLastModified;

    public Serializable tuid;


    public static String createTuid() {
        String tuid = "";
        long j = System.currentTimeMillis();
        long j2 = System.nanoTime();
        Random random = new Random(j);
        Random random2 = new Random(j2);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // MessageDigest.getInstance throws rather than returning null, so the hash branch runs
            // whenever the algorithm is found.
            if (messageDigest != null) {
                long randomLong = random.nextLong();
                StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(randomLong));
                sb.append("|");
                sb.append(String.valueOf(random2.nextLong()));
                String sb2 = sb.toString();
                messageDigest.reset();
                StringBuilder sb3 = new StringBuilder();
                byte[] bytes = sb2.getBytes();
                messageDigest.update(bytes);
                // Signum 1 keeps the digest non-negative, and %064x pads with leading zeros that
                // BigInteger would drop, so the result is always exactly 64 characters.
                sb3.append(String.format("%064x", new BigInteger(1, messageDigest.digest())));
                tuid = sb3.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return tuid;
    }
}
