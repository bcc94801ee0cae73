package network;

import http.ResponseBody;

import java.io.IOException;

/** An API's answer, filled from the body of the HTTP answer. */
public abstract class ApiResponse {
    /**
     * Gets the whole body at once; content that cannot be read is reported as an IOException.
     */
    public abstract void parse(ResponseBody responseBody) throws IOException;
}
