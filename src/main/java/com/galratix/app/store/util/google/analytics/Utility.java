/*
 * Appends an ordinal suffix from sPostfixes to a base string: appendPostfix("tap", 2) yields
 * "tap_third", while any count outside 0 to 9 returns the base unchanged.
 */
package com.galratix.app.store.util.google.analytics;

public class Utility {
    public static final String[] sPostfixes = { "_first", "_second", "_third", "_fourth", "_fifth",
            "_sixth", "_seventh", "_eighth", "_ninth", "_tenth" };

    public static String appendPostfix(String base, int count) {
        StringBuffer buff = new StringBuffer(base);
        if (count >= 0 && 10 > count) {
            buff.append(sPostfixes[count]);
        }
        return buff.toString();
    }
}
