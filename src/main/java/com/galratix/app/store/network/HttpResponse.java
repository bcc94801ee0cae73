/*
 * Holds the status code, header fields and raw body of one response and renders them as text.
 */
package com.galratix.app.store.network;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HttpResponse {
    public byte[] body;
    public Map<String, List<String>> header;
    public int responseCode;

    @NonNull
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("HttpRequest Info.\nResponseCode: ");
        sb.append(this.responseCode);
        sb.append("\n");
        if (this.header != null) {
            sb.append("Header:\n");
            final Iterator localIterator = this.header.keySet().iterator();
            while (localIterator.hasNext()) {
                final String key = (String) localIterator.next();
                sb.append("[" + key + "]" + " ");
                // Each value is followed by a comma and a space; the delete then removes the last
                // comma but keeps its space, so values a and b print as "[Key] a, b ".
                for (final String value : this.header.get(key)) {
                    sb.append(value + "," + " ");
                }
                sb.delete(sb.length() - 2, sb.length() - 1);
                sb.append("\n");
            }
        }
        if (this.body != null) {
            // The body is decoded with the platform default charset.
            sb.append("Body:").append("\n").append(new String(this.body));
        }
        return sb.toString();
    }
}
