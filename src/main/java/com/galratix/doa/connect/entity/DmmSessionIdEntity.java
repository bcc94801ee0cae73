/*
 * Adds the two identifiers of a session-ID answer to ApiResult's result code, response ID and
 * error; plain fields with no checks.
 */
package com.galratix.doa.connect.entity;

/**
 * The answer of the session-ID API.
 */
public class DmmSessionIdEntity extends ApiResult {
    private String uniqueId;
    private String secureId;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getSecureId() {
        return secureId;
    }

    public void setSecureId(String secureId) {
        this.secureId = secureId;
    }
}
