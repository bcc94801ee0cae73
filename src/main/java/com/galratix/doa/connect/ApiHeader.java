/*
 * Immutable name/value pair that ApiConnect sets as one request property, beside the form content
 * type.
 */
package com.galratix.doa.connect;

/**
 * One request header of an API call.
 */
public class ApiHeader {
    private final String name;
    private final String value;

    public ApiHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
