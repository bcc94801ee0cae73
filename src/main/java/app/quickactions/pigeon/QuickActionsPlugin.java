/*
 * Bridges Android app-shortcut launches to Dart. onAttachedToEngine creates the ShortcutsApi
 * handler and a PluginDispatcher. Attaching to an activity gives the handler that activity and
 * registers this plugin for new intents. onNewIntent forwards the shortcut id found in an intent
 * to the Dart launchAction channel and reports that shortcut as used. The activity callbacks read
 * handler, so they depend on onAttachedToEngine having run first.
 */
package app.quickactions.pigeon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.ArrayList;
import java.util.Collections;

import app.callbacks.ReplyCallback;
import app.common.ShortcutsApi;
import app.factory.ChannelReply;
import app.flutter.bridge.PluginDispatcher;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class QuickActionsPlugin implements FlutterPlugin, ActivityAware, PluginRegistry.NewIntentListener {
    public ShortcutsApi handler;
    public PluginDispatcher flutterApi;

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        ShortcutsApi api = this.handler;
        // With no engine attachment there is no handler, so neither the activity nor the intent
        // listener is recorded.
        if (api == null) {
            return;
        }
        Activity activity = binding.getActivity();
        api.activity = activity;
        binding.addOnNewIntentListener(this);
        // Replays the intent that started the activity, so a cold start from a shortcut is
        // forwarded just like later intents.
        onNewIntent(activity.getIntent());
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        ShortcutsApi api = new ShortcutsApi(binding.getApplicationContext());
        this.handler = api;
        ShortcutsApi.register(binding.getBinaryMessenger(), api);
        this.flutterApi = new PluginDispatcher(binding.getBinaryMessenger(), 29);
    }

    @Override
    public final void onDetachedFromActivity() {
        this.handler.activity = null;
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        ShortcutsApi.register(binding.getBinaryMessenger(), null);
        this.handler = null;
    }

    @Override
    public final boolean onNewIntent(Intent intent) {
        if (Build.VERSION.SDK_INT < 25) {
            return false;
        }
        Activity activity = (Activity) this.handler.activity;
        // Intents without the action extra, or arriving while no activity is attached, are
        // ignored.
        if (!intent.hasExtra("some unique action key") || activity == null) {
            return false;
        }
        Context applicationContext = activity.getApplicationContext();
        String stringExtra = intent.getStringExtra("some unique action key");
        if (stringExtra == null) {
            return false;
        }
        PluginDispatcher pluginDispatcher = this.flutterApi;
        ReplyCallback reply = new ReplyCallback(0);
        PigeonCodec pigeonCodec = PigeonCodec.INSTANCE;
        Object obj = pluginDispatcher.target;
        // Sends a one-element list holding the shortcut id, encoded with PigeonCodec, using the
        // dispatcher's target as the messenger.
        new BasicMessageChannel((BinaryMessenger) obj, "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsFlutterApi.launchAction", pigeonCodec).send(new ArrayList(Collections.singletonList(stringExtra)), new ChannelReply(reply, "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsFlutterApi.launchAction"));
        ShortcutManagerCompat.reportShortcutUsed(applicationContext, stringExtra);
        // Every path returns false, so the intent is never marked as consumed and other listeners
        // still receive it.
        return false;
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Removing the listener first keeps onAttachedToActivity from adding it a second time to
        // the same binding.
        binding.removeOnNewIntentListener(this);
        onAttachedToActivity(binding);
    }
}
