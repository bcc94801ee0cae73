/*
 * Opens a z2.g_2 named flutter/settings on the given messenger with m9.k_2.a. CODEC is built once,
 * when the class loads.
 */
package app.flutter.bridge;

public final class ChannelSettings {
    public static final E8.k_2 CODEC ;
    public final z2.g_2 channel;

    static {
        CODEC = new E8.k_2(21);
    }

    public ChannelSettings(e9.b_2 binaryMessenger) {
        this.channel = new z2.g_2(binaryMessenger, "flutter/settings", m9.k_2.a, null);
    }
}
