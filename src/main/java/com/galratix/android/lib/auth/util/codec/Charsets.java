package com.galratix.android.lib.auth.util.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets used by the codecs.
 */
public final class Charsets {
    /**
     * The same instance as StandardCharsets.UTF_8; the codecs refer to it through this class.
     */
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
