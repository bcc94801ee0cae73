/*
 * configureFlutterEngine does all the wiring once the engine exists. Each of three
 * MethodChannelHandlers gets a MethodChannel on the Dart executor's messenger, and the
 * quick-actions plugin gets a plugin binding and an ActivityBinding. The plugin adds its
 * new-intent listeners through that binding to a list this activity owns, and onNewIntent walks
 * that list. onDestroy detaches the plugin before the superclass tears down.
 */
package com.galratix.app.store;

import android.app.Activity;
import android.content.Intent;

import app.dmp.channel.DmpChannelHandler;
import app.quickactions.pigeon.QuickActionsPlugin;

import channel.MethodResult;

import handler.MethodChannelHandler;

import host.FlutterHostActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

import flutter.auth.AuthPlugin;

import legacy.plugin.ChannelRegistry;

/**
 * The Flutter host. The native entry screens (activity.MainActivity, MyAppActivity,
 * NetGameDetailActivity) open it with the route to show as the intent's data. It registers the
 * app's channel handlers on the engine's messenger, and starts the quick-actions plugin as Flutter
 * does: attached to the engine, then to this activity, and told of each new intent.
 */
public class MainActivity extends FlutterHostActivity {
    private final QuickActionsPlugin quickActions = new QuickActionsPlugin();
    /**
     * Filled only through ActivityBinding and walked on each new intent. Listeners must not be
     * added or removed from inside onNewIntent, because the for-each loop over this ArrayList
     * would then throw ConcurrentModificationException.
     */
    private final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>();
    /**
     * Set in configureFlutterEngine and kept so that onDestroy detaches with the same binding that
     * attach received. It stays null if the engine was never configured.
     */
    private FlutterPlugin.FlutterPluginBinding pluginBinding;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        register(messenger, AuthPlugin.INSTANCE);
        register(messenger, ChannelRegistry.instance);
        register(messenger, DmpChannelHandler.INSTANCE);
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(getApplicationContext(), messenger);
        quickActions.onAttachedToEngine(pluginBinding);
        quickActions.onAttachedToActivity(new ActivityBinding());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every listener receives the intent and their boolean answers are ignored, so one
        // listener handling it does not stop the others.
        for (PluginRegistry.NewIntentListener listener : newIntentListeners) {
            listener.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching reverses the attach order, activity first and then engine.
        quickActions.onDetachedFromActivity();
        quickActions.onDetachedFromEngine(pluginBinding);
        super.onDestroy();
    }

    /**
     * Hands every call on the handler's channel to its dispatch, with the JSON argument string and
     * this activity as the context.
     */
    private void register(BinaryMessenger messenger, final MethodChannelHandler handler) {
        // call.arguments is cast to String, so a Dart call that sends anything other than a string
        // or null fails here with ClassCastException before the handler sees it. Each call gets
        // its own ResultAdapter around its own result.
        new MethodChannel(messenger, handler.getChannelName()).setMethodCallHandler(
                (call, result) -> handler.dispatch(call.method, (String) call.arguments, new ResultAdapter(result), this));
    }

    /** This activity as the plugins attached to it see it. */
    private final class ActivityBinding implements ActivityPluginBinding {
        @Override
        public Activity getActivity() {
            return MainActivity.this;
        }

        @Override
        public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
            // Listeners are kept in the order they were added and may repeat. ArrayList.remove
            // below drops only the first match.
            newIntentListeners.add(listener);
        }

        @Override
        public void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
            newIntentListeners.remove(listener);
        }
    }

    /** Passes a handler's answer on to the channel's result. */
    private static final class ResultAdapter implements MethodResult {
        private final MethodChannel.Result result;

        ResultAdapter(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void success(Object value) {
            // A method call takes a single reply, so a handler must call only one of these
            // methods, and only once.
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
