package com.galratix.app.store.flutter;

import static org.junit.Assert.assertEquals;

import com.galratix.app.store.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;

/** What one call on a channel of the Flutter host answered. */
final class ChannelAnswer implements MethodChannel.Result {
    /**
     * Null until the host answers. For an error, value holds only the code.
     */
    String kind;
    Object value;

    /** Sends method with args on channel of a freshly started host, as the Dart side would. */
    static ChannelAnswer call(String channel, String method, Object args) {
        // Starts a new host for each call, so no state carries over from earlier calls.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return call(activity, channel, method, args);
    }

    static ChannelAnswer call(MainActivity activity, String channel, String method, Object args) {
        ChannelAnswer answer = new ChannelAnswer();
        // The answer may be filled before this returns or later; callers that need a late answer
        // must poll kind.
        activity.getFlutterEngine().getDartExecutor().invokeMethod(channel, new MethodCall(method, args), answer);
        return answer;
    }

    /** The value of a success answer. */
    Object success() {
        // Fails unless the call has already answered with success.
        assertEquals("success", kind);
        return value;
    }

    @Override
    public void success(Object result) {
        kind = "success";
        value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        kind = "error";
        value = errorCode;
    }

    @Override
    public void notImplemented() {
        kind = "notImplemented";
    }
}
