package com.galratix.app.store.activity;

/**
 * Maps enum ordinals to switch cases; a missing constant is ignored by catching NoSuchFieldError.
 */
public abstract class AccessPageSwitchMap {
    public static final int[] $SwitchMap$com$dmm$app$store$activity$WithNavigateWebViewActivity$ACCESS_PAGE = new int[WithNavigateWebViewActivity$ACCESS_PAGE.values().length];

    static {
        try {
            $SwitchMap$com$dmm$app$store$activity$WithNavigateWebViewActivity$ACCESS_PAGE[WithNavigateWebViewActivity$ACCESS_PAGE.MISSION_PAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
