/*
 * Routes method-channel calls by method name to handlers built once in the constructor and shared
 * through the static instance. Three names are registered, each mapped to a LegacyPrefsHandler
 * with a different operation number, and any other name is answered with notImplemented.
 */
package legacy.plugin;

import handler.ChannelHandler;
import handler.MethodChannelHandler;

import host.FlutterHostActivity;

import java.util.HashMap;

import channel.MethodResult;

public final class ChannelRegistry implements MethodChannelHandler {

    public static final ChannelRegistry instance = new ChannelRegistry();

    public final HashMap handlers;

    public ChannelRegistry() {

        handlers = new HashMap();

        // Ids 0, 1 and 2 select the settings, my-game and passcode branches of
        // LegacyPrefsHandler.handleCall.
        LegacyPrefsHandler settingsHandler = new LegacyPrefsHandler(0);
        LegacyPrefsHandler mygameHandler = new LegacyPrefsHandler(1);
        LegacyPrefsHandler passcodeHandler = new LegacyPrefsHandler(2);

        handlers.put("getLegacySettingsPrefs", settingsHandler);
        handlers.put("getLegacyMygamePrefs", mygameHandler);
        handlers.put("getLegacyPasscodeSetting", passcodeHandler);
    }

    @Override
    public final String getChannelName() {

        return "com.galratix.games.flutter.plugin/data";
    }

    @Override
    public final void dispatch(String method, String args, MethodResult res, FlutterHostActivity ctx) {

        // An unregistered method yields null, and the cast requires every stored value to be a
        // ChannelHandler.
        ChannelHandler handler = !handlers.containsKey(method) ? null : (ChannelHandler) handlers.get(method);
        if (handler == null) {

            res.notImplemented();
        } else {

            handler.handleCall(args, res, ctx);
        }
    }
}
