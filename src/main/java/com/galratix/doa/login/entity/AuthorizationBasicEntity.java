/*
 * Plain holder of a token answer: access and refresh tokens, their type, lifetime and scope, and
 * the parsed ID token, on top of ApiResult's result code and error.
 */
package com.galratix.doa.login.entity;

import com.galratix.doa.connect.entity.ApiResult;
import com.galratix.doa.connect.entity.IdToken;

/**
 * The answer of the token API.
 */
public class AuthorizationBasicEntity extends ApiResult {
    private String accessToken;
    private String tokenType;
    /**
     * Integer rather than int, so an answer without a lifetime stays null. Unboxing a null
     * getExpire into an int throws NullPointerException.
     */
    private Integer expire;
    private String refreshToken;
    private String scope;
    /**
     * Held as an IdToken object, with its claims already split out, rather than as the raw token
     * string.
     */
    private IdToken idToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public Integer getExpire() {
        return expire;
    }

    public void setExpire(Integer expire) {
        this.expire = expire;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public IdToken getIdToken() {
        return idToken;
    }

    public void setIdToken(IdToken idToken) {
        this.idToken = idToken;
    }
}
