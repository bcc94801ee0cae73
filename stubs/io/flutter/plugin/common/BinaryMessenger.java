/*
 * Stand-in for Flutter's BinaryMessenger (not served here): channels register their handler by name,
 * and binary messages go out on a channel with an optional reply.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /**
     * Flutter's BinaryMessenger has no such method.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
