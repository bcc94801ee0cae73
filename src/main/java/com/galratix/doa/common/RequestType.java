package com.galratix.doa.common;

/**
 * The API paths under DOAAgent's base URL.
 */
public enum RequestType {
    TOKEN("token"),
    ISSUE_SESSION_ID("issueSessionId");

    private final String type;

    RequestType(String type) {
        this.type = type;
    }

    /**
     * Path segment appended to the base URL, for example "token" or "issueSessionId".
     */
    public String getType() {
        return type;
    }
}
