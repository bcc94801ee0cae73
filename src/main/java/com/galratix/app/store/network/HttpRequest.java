package com.galratix.app.store.network;

import java.util.Map;

/**
 * One HTTP request for HttpConnection: URL, method, headers and whether a body is written and read.
 */
public final class HttpRequest {
    public String url;
    public String method;
    public Map<String, String> header;
    public boolean doOutput;
    public boolean doInput;

    @Override
    public String toString() {
        // Only method and URL; headers and the input/output flags are left out of the text.
        return method + " " + url;
    }
}
