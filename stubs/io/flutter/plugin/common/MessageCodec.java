/*
 * Stand-in for Flutter's MessageCodec (not served here): turns a message into the bytes a channel
 * carries and back.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
