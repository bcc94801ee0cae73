package com.galratix.app.store;

import channel.MethodResult;

import handler.MethodChannelHandler;

import host.Context2;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import legacy.plugin.ChannelRegistry;

/**
 * The Flutter host. The native entry screens (activity.MainActivity, MyAppActivity,
 * NetGameDetailActivity) open it with the route to show as the intent's data. It registers the
 * app's channel handlers on the engine's messenger.
 */
public class MainActivity extends Context2 {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        register(messenger, ChannelRegistry.instance);
    }

    /**
     * Hands every call on the handler's channel to its dispatch, with the JSON argument string and
     * this activity as the context.
     */
    private void register(BinaryMessenger messenger, final MethodChannelHandler handler) {
        new MethodChannel(messenger, handler.getChannelName()).setMethodCallHandler(
                (call, result) -> handler.dispatch(call.method, (String) call.arguments, new ResultAdapter(result), this));
    }

    /** Passes a handler's answer on to the channel's result. */
    private static final class ResultAdapter implements MethodResult {
        private final MethodChannel.Result result;

        ResultAdapter(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void success(Object value) {
            result.success(value);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            result.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            result.notImplemented();
        }
    }
}
