/*
 * Fills an HttpRequest step by step: headers go into a map the request already references, method
 * picks an HttpMethod, and urlParam fills URL placeholders.
 */
package com.galratix.app.store.network;

import androidx.annotation.NonNull;

import com.galratix.app.store.network.constant.HttpMethod;

import java.util.HashMap;

public final class HttpRequestBuilder {
    @NonNull
    public final HashMap header;
    @NonNull
    public final HttpRequest request;
    public HttpRequestBuilder() {
        request = new HttpRequest();
        header = new HashMap();
        request.header = header;
    }
    public final void header(@NonNull final String name, @NonNull final String value) {
        header.put(name, value);
    }
    public final void method(final int method) {
        // method is 1-based: 1 selects the first HttpMethod constant, and 0 or a value past the
        // last throws ArrayIndexOutOfBoundsException.
        HttpMethod httpMethod = HttpMethod.values()[method - 1];
        request.method = httpMethod.name();
        request.doOutput = httpMethod.doOutput;
        request.doInput = httpMethod.doInput;
    }
    public final void urlParam(@NonNull final String name, @NonNull final String value) {
        // Replaces only the first {name} in the URL; name is read as a regex and value as a
        // replacement string, in which $ and backslash have special meaning.
        request.url = request.url.replaceFirst("\\{" + name + "\\}", value);
    }
}
