/*
 * Keeps every claim as a string; exp and iat are not parsed into times. All six claims have
 * setters but only userId has a getter, so the rest can be stored but not read back through this
 * class.
 */
package com.galratix.doa.connect.entity;

/**
 * The claims of an ID token.
 */
public class IdToken {
    private String iss;
    private String userId;
    private String aud;
    private String exp;
    private String iat;
    private String nonce;

    public void setIss(String iss) {
        this.iss = iss;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setIat(String iat) {
        this.iat = iat;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
