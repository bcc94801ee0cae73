package com.galratix.app.store.notification.accessRestriction;

/**
 * Mutable holder with default values: url and domain start as empty strings and isRead starts as
 * false.
 */
public final class AccessRestrictionConnectData {
    public static AccessRestrictionConnectData INSTANCE;

    /** 既読フラグ */
    public Boolean isRead = false;

    public String url = "";

    public String domain = "";
}
