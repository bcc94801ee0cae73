/*
 * Checks the quick-actions pigeon channels of MainActivity by sending encoded messages straight to
 * the engine's DartExecutor, as the Dart side would. setShortcutItems turns ShortcutItem objects
 * into dynamic shortcuts, clearShortcutItems removes them, and getLaunchAction reports the type a
 * host was started with, a single time. A shortcut's intent reopens MainActivity, which then sends
 * the type on the launchAction channel, where the test registers a handler to catch it. Successful
 * void calls answer a list holding null, and a refused call gives no decoded answer.
 */
package com.galratix.app.store.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import app.quickactions.pigeon.PigeonCodec;
import app.quickactions.pigeon.ShortcutItem;

import com.galratix.app.store.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Home-screen shortcuts set from the Dart side through the quick-actions pigeon channels. */
@RunWith(RobolectricTestRunner.class)
public class QuickActionsTest {
    /**
     * send appends the method name to this prefix to form the host channel name, for example HOST
     * + "setShortcutItems".
     */
    private static final String HOST = "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsApi.";
    private static final String LAUNCH_ACTION = "dev.flutter.pigeon.quick_actions_android.AndroidQuickActionsFlutterApi.launchAction";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shortcutsTheDartSideSetsOpenTheHostWithTheirType() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DartExecutor dart = controller.get().getFlutterEngine().getDartExecutor();

        List<Object> answer = send(dart, "setShortcutItems", Collections.singletonList(Arrays.asList(
                item("search", "Search", null), item("mygames", "My games", "Games you own"))));

        // A one-element list holding null is the answer of a successful void call.
        assertEquals(Collections.singletonList(null), answer);
        List<ShortcutInfo> shortcuts = context.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(2, shortcuts.size());
        // The shortcuts come back in the order they were sent, so index 1 is the mygames item.
        ShortcutInfo myGames = shortcuts.get(1);
        assertEquals("mygames", myGames.getId());
        assertEquals("My games", myGames.getShortLabel().toString());
        assertEquals("Games you own", myGames.getLongLabel().toString());
        // The search item was sent with a null subtitle, which leaves its long label unset.
        assertNull(shortcuts.get(0).getLongLabel());

        // The Dart side listens for launch actions; the user then picks a shortcut.
        List<Object> launched = new ArrayList<>();
        // Each launch-action message is decoded and recorded, then answered with the success
        // envelope so the host's send completes.
        dart.setMessageHandler(LAUNCH_ACTION, (message, reply) -> {
            launched.add(PigeonCodec.INSTANCE.decodeMessage(message));
            reply.reply(PigeonCodec.INSTANCE.encodeMessage(Collections.singletonList(null)));
        });
        Intent intent = myGames.getIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Handing the shortcut's intent to the running host as a new intent is what makes it send
        // the launch action.
        controller.newIntent(intent);

        // The recorded message is the argument list, holding the single type "mygames".
        assertEquals(Collections.singletonList(Collections.singletonList("mygames")), launched);
    }

    @Test
    public void aHostStartedFromAShortcutTellsItsTypeOnce() {
        // The type travels as an extra under this key, which the host reads when it starts.
        Intent intent = new Intent(context, MainActivity.class).putExtra("some unique action key", "search");
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class, intent).setup().get()
                .getFlutterEngine().getDartExecutor();

        assertEquals(Collections.singletonList("search"), send(dart, "getLaunchAction", null));
        // The second call answers null, so the type is reported only once per launch.
        assertEquals(Collections.singletonList(null), send(dart, "getLaunchAction", null));
    }

    @Test
    public void clearingRemovesTheShortcuts() {
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        send(dart, "setShortcutItems", Collections.singletonList(Collections.singletonList(item("search", "Search", null))));

        assertEquals(Collections.singletonList(null), send(dart, "clearShortcutItems", null));

        assertEquals(0, context.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }

    @Test
    public void anItemWithoutATitleIsRefusedAndNothingIsSet() {
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();

        // A null localizedTitle makes the call yield no decoded answer, and none of the list's
        // items is set.
        assertNull(send(dart, "setShortcutItems", Collections.singletonList(Collections.singletonList(item("search", null, null)))));

        assertEquals(0, context.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }

    private static ShortcutItem item(String type, String title, String subtitle) {
        ShortcutItem item = new ShortcutItem();
        item.type = type;
        item.localizedTitle = title;
        item.subtitle = subtitle;
        return item;
    }

    /** Sends args on a host channel as the Dart side would, and returns the decoded answer. */
    @SuppressWarnings("unchecked")
    private static List<Object> send(DartExecutor dart, String method, Object args) {
        // The one-element array lets the reply lambda hand its result out. It stays null if no
        // reply has arrived by the time send returns.
        Object[] answer = new Object[1];
        ByteBuffer message = PigeonCodec.INSTANCE.encodeMessage(args);
        dart.send(HOST + method, message, reply -> answer[0] = PigeonCodec.INSTANCE.decodeMessage(reply));
        return (List<Object>) answer[0];
    }
}
