/*
 * Builds, once at class load, an array indexed by ACCESS_PAGE ordinal. MISSION_PAGE gives case 1,
 * and every other constant stays 0.
 */
package com.galratix.app.store.activity;

/**
 * Maps enum ordinals to switch cases; a missing constant is ignored by catching NoSuchFieldError.
 */
public abstract class AccessPageSwitchMap {
    public static final int[] caseByOrdinal = new int[WithNavigateWebViewActivity$ACCESS_PAGE.values().length];

    static {
        try {
            caseByOrdinal[WithNavigateWebViewActivity$ACCESS_PAGE.MISSION_PAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
