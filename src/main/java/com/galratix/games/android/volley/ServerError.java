package com.galratix.games.android.volley;

/**
 * Indicates that the server responded with an error response.
 */
public class ServerError extends VolleyError {
    /**
     * Keeps the server's response so callers can read its details.
     */
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
