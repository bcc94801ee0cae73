/*
 * Stand-in for Flutter's DartExecutor (not served here): the messenger on which channels register
 * their handlers. No Dart code runs; invokeMethod plays the Dart side of a method channel and hands
 * the call to the handler registered under that channel's name. Binary messages join both sides by
 * channel name: send hands a message to the handler set on that channel (the platform's, or the one
 * a caller set in place of the Dart side), and a channel without a handler answers null, as Flutter
 * does when nobody listens. A message crosses as the bytes written up to its position, and arrives
 * as a fresh buffer read from the start.
 */
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> messageHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Sends a call as the Dart side would; a channel without a handler answers notImplemented. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            messageHandlers.remove(channel);
        } else {
            messageHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = messageHandlers.get(channel);
        BinaryReply reply = answer -> {
            if (callback != null) {
                callback.reply(crossed(answer));
            }
        };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(crossed(message), reply);
        }
    }

    private static ByteBuffer crossed(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        ByteBuffer written = buffer.duplicate();
        written.flip();
        ByteBuffer copy = ByteBuffer.allocateDirect(written.remaining());
        copy.put(written);
        copy.flip();
        return copy;
    }
}
