package app.quickactions.pigeon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import app.callbacks.ReplyCallback;
import app.common.ShortcutsApi;
import app.factory.ChannelReply;
import app.flutter.bridge.PluginDispatcher;

import m9.f_2;
import m9.t_2;

public class QuickActionsPlugin implements i9.c_2, j9.a_2, t_2 {
    public ShortcutsApi handler;
    public PluginDispatcher flutterApi;

    @Override
    public final void onAttachedToActivity(j9.b_2 binding) {
        ShortcutsApi api = this.handler;
        // Handler is null before engine attach and after engine detach, so nothing happens then.
        if (api == null) {
            return;
        }
        i7.a_2 activityBinding = (i7.a_2) binding;
        Activity activity = (Activity) activityBinding.b;
        api.activity = activity;
        ((HashSet) activityBinding.e).add(this);
        // The intent that launched the activity goes through the same path as later ones.
        onNewIntent(activity.getIntent());
    }

    @Override
    public final void onAttachedToEngine(i9.b_2 binding) {
        ShortcutsApi api = new ShortcutsApi(binding.a);
        this.handler = api;
        ShortcutsApi.register(binding.b, api);
        this.flutterApi = new PluginDispatcher(binding.b, 29);
    }

    @Override
    public final void onDetachedFromActivity() {
        // Requires handler to be set; only the activity is cleared.
        this.handler.activity = null;
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public final void onDetachedFromEngine(i9.b_2 binding) {
        // Unregisters the API before dropping handler; flutterApi stays set.
        ShortcutsApi.register(binding.b, null);
        this.handler = null;
    }

    @Override
    public final boolean onNewIntent(Intent intent) {
        // App shortcuts need API level 25; older levels always return false.
        if (Build.VERSION.SDK_INT < 25) {
            return false;
        }
        Activity activity = (Activity) this.handler.activity;
        // Needs both the extra and an attached activity.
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
        // Sends the shortcut type as the sole argument on the launchAction channel, encoded with
        // PigeonCodec.
        new z2.g_2((f_2) obj, "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsFlutterApi.launchAction", pigeonCodec, null).J(new ArrayList(Collections.singletonList(stringExtra)), new ChannelReply(reply, "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsFlutterApi.launchAction"));
        K.f_2.C(applicationContext, stringExtra);
        // Returns false even after dispatching, so the intent is not reported as handled.
        return false;
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(j9.b_2 binding) {
        i7.a_2 activityBinding = (i7.a_2) binding;
        ((HashSet) activityBinding.e).remove(this);
        onAttachedToActivity(activityBinding);
    }
}
