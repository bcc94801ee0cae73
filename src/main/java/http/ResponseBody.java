package http;

import java.nio.charset.StandardCharsets;

/** The body of an HTTP answer, read once. */
public final class ResponseBody {
    private final byte[] bytes;

    public ResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public String string() {
        // Always decoded as UTF-8, whatever charset the answer declared.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
