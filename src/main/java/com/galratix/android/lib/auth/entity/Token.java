package com.galratix.android.lib.auth.entity;

/**
 * Values returned by the token API (issue and exchange), stored by TokenModel.
 */
public class Token {
    /**
     * A plain holder: every field is public and set by whoever fills it.
     */
    public String accessToken;
    public String tokenType;
    public int expiresIn;
    public String scope;
    public String refreshToken;
    public String idToken;

    /** result_code が 0 のとき true */
    public boolean success;
    public String code;
    public String reason;
}
