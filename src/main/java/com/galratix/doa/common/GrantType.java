package com.galratix.doa.common;

/**
 * The grant_type values of the token API.
 */
public enum GrantType {
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token"),
    EXCHANGE_TOKEN("exchange_token");

    private final String type;

    GrantType(String type) {
        this.type = type;
    }

    /**
     * Wire value of the grant_type form parameter, in lower case with underscores.
     */
    public String getType() {
        return type;
    }
}
