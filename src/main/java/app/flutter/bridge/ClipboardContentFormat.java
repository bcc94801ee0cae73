/*
 * fromMimeType returns PLAIN_TEXT only for exactly "text/plain". Any other string, or null, throws
 * NoSuchFieldException naming the input.
 */
package app.flutter.bridge;

public enum ClipboardContentFormat {
    PLAIN_TEXT;

    public static ClipboardContentFormat fromMimeType(String mime) throws NoSuchFieldException {
        for (ClipboardContentFormat format : values()) {
            format.getClass();
            if ("text/plain".equals(mime)) return format;
        }
        throw new NoSuchFieldException("No such ClipboardContentFormat: " + mime);
    }
}
