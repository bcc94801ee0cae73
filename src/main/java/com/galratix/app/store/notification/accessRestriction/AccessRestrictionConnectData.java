/*
 * Holds a lazily created static instance with mutable access-restriction values: a read flag, a
 * url, a domain and an env string.
 */
package com.galratix.app.store.notification.accessRestriction;

public final class AccessRestrictionConnectData {
    public static AccessRestrictionConnectData INSTANCE;

    /** 既読フラグ */
    public Boolean isRead = false;

    /**
     * Fields start as empty strings and false rather than null, so readers get a value before any
     * setter runs.
     */
    public String url = "";

    public String domain = "";

    /** The environment_switch value of assets/setting.xml. */
    public String env = "";

    /**
     * Synchronized so concurrent first calls create one instance; INSTANCE is public and writable,
     * so direct assignment skips this check.
     */
    public static synchronized AccessRestrictionConnectData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccessRestrictionConnectData();
        }
        return INSTANCE;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}
