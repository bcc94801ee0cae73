package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.quickactions.pigeon.PigeonCodec;
import app.quickactions.pigeon.PigeonError;
import app.quickactions.pigeon.ShortcutItem;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * The quick-actions host API: the Dart side sets and clears the app's home-screen shortcuts and asks
 * which shortcut opened the activity, on the pigeon channels of AndroidQuickActionsApi. A shortcut
 * opens the attached activity with its type in the extra QuickActionsPlugin reads.
 */
public final class ShortcutsApi {
    private static final String EXTRA_ACTION = "some unique action key";
    private static final String CHANNEL = "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsApi.";

    private final Context context;
    public Activity activity;

    public ShortcutsApi(Context context) {
        this.context = context;
    }

    /** Makes api answer the host channels on messenger; null takes the handlers off. */
    public static void register(BinaryMessenger messenger, ShortcutsApi api) {
        // All three channels are built on both paths, so a null api clears exactly the names a
        // non-null api set.
        BasicMessageChannel<Object> getLaunchAction = new BasicMessageChannel<>(messenger, CHANNEL + "getLaunchAction", PigeonCodec.INSTANCE);
        BasicMessageChannel<Object> setShortcutItems = new BasicMessageChannel<>(messenger, CHANNEL + "setShortcutItems", PigeonCodec.INSTANCE);
        BasicMessageChannel<Object> clearShortcutItems = new BasicMessageChannel<>(messenger, CHANNEL + "clearShortcutItems", PigeonCodec.INSTANCE);
        if (api == null) {
            getLaunchAction.setMessageHandler(null);
            setShortcutItems.setMessageHandler(null);
            clearShortcutItems.setMessageHandler(null);
            return;
        }
        // answer wraps the result or the thrown error, so every message gets exactly one reply.
        getLaunchAction.setMessageHandler((message, reply) -> reply.reply(answer(api::getLaunchAction)));
        // The only argument is the list of items.
        setShortcutItems.setMessageHandler((message, reply) -> reply.reply(answer(() -> {
            // A message of another shape throws inside the callable and goes back as an error
            // reply, not a crash.
            api.setShortcutItems((List<ShortcutItem>) ((List<?>) message).get(0));
            return null;
        })));
        clearShortcutItems.setMessageHandler((message, reply) -> reply.reply(answer(() -> {
            // Clearing needs only the context, so it works before an activity is attached.
            ShortcutManagerCompat.removeAllDynamicShortcuts(api.context);
            return null;
        })));
    }

    /** A pigeon answer: the value alone in a list, or code, message and details on failure. */
    private static List<Object> answer(Callable<Object> call) {
        try {
            // A one-item list means success, even when the value is null as for the void calls.
            return new ArrayList<>(Collections.singletonList(call.call()));
        } catch (PigeonError e) {
            return Arrays.asList(e.code, e.getMessage(), e.details);
        } catch (Exception e) {
            // Any other exception: its text becomes the code and its class name the message, with
            // no details.
            return Arrays.asList(e.toString(), e.getClass().getSimpleName(), null);
        }
    }

    /** The type of the shortcut that opened the activity, reported as used and taken off its intent. */
    private String getLaunchAction() {
        // With no activity set this throws, and the Dart side gets an error reply.
        Intent intent = activity.getIntent();
        String type = intent.getStringExtra(EXTRA_ACTION);
        if (type != null && !type.isEmpty()) {
            ShortcutManagerCompat.reportShortcutUsed(context, type);
            // Removing the extra makes a later call on the same intent return null, so one launch
            // is reported once; an empty type is returned but not reported.
            intent.removeExtra(EXTRA_ACTION);
        }
        return type;
    }

    /** Replaces the dynamic shortcuts; a subtitle is the long label the launcher shows if it has room. */
    private void setShortcutItems(List<ShortcutItem> items) {
        List<ShortcutInfoCompat> shortcuts = new ArrayList<>();
        for (ShortcutItem item : items) {
            // NEW_TASK with SINGLE_TOP hands the shortcut to a running top instance instead of
            // stacking a new one.
            Intent intent = new Intent(context, activity.getClass())
                    .setAction(Intent.ACTION_RUN)
                    .putExtra(EXTRA_ACTION, item.type)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // item.type is both the shortcut ID and the extra, so two items with the same type
            // share one ID.
            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, item.type)
                    .setShortLabel(item.localizedTitle)
                    .setIntent(intent);
            if (item.subtitle != null) {
                builder.setLongLabel(item.subtitle);
            }
            shortcuts.add(builder.build());
        }
        // A false answer from the system becomes a PigeonError, so the Dart side sees this code.
        if (!ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)) {
            throw new PigeonError("quick_action_setshortcutitems_failure", "The system did not take the dynamic shortcuts", null);
        }
    }
}
