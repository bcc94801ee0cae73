/*
 * Cache contract with a nested Entry holding cached response bytes, validation headers and expiry
 * times.
 */
package com.galratix.games.android.volley;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache {

    public static final class Entry {
        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        public long ttl;

        public long softTtl;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        public List<Header> allResponseHeaders;

        /**
         * ttl is an absolute epoch-millisecond time; an entry counts as expired only once ttl is
         * strictly earlier than now.
         */
        public final boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }
    }
}
