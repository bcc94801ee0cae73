package com.galratix.games.android.volley;

/**
 * Holds either a parsed result with its cache entry, or an error, never both.
 */
public final class Response<T> {

    /** Callback interface for delivering parsed responses. */
    public interface Listener<T> {
        public void onResponse(T response);
    }

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        public void onErrorResponse(VolleyError error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;

    /** Cache metadata for this response, or null in the case of error. */
    public final Cache.Entry cacheEntry;

    /** Detailed error information, or null in the case of success. */
    public final VolleyError error;

    /** True if this response was a soft-expired one and a second one MAY be coming. */
    public boolean intermediate = false;

    /**
     * A successful response; error is always null here.
     */
    public Response(final T result, final Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * A failed response; result and cacheEntry are always null here.
     */
    public Response(final VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
