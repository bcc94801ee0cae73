/*
 * Stand-in for Flutter's BinaryMessenger (not served here): channels register their handler by name.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
