/*
 * Routes method calls on the dmp Flutter channel to per-method handlers. The shared INSTANCE fills
 * a name-to-handler map in its constructor, with one AiAdCallHandler per method name and a kind
 * number selecting its action. dispatch looks the name up and forwards the argument, result and
 * host activity, or answers notImplemented for unknown names.
 */
package app.dmp.channel;

import channel.MethodResult;
import handler.ChannelHandler;
import handler.MethodChannelHandler;
import host.FlutterHostActivity;

import java.util.HashMap;

public final class DmpChannelHandler implements MethodChannelHandler {
    public static final DmpChannelHandler INSTANCE = new DmpChannelHandler();
    /**
     * A raw map keyed by method name, filled only in the constructor and read by dispatch.
     */
    public final HashMap handlers = new HashMap();

    @Override // handler.MethodChannelHandler
    public final String getChannelName() {
        return "com.galratix.games.flutter.plugin/dmp";
    }

    @Override // handler.MethodChannelHandler
    public final void dispatch(String method, String argument, MethodResult methodResult, FlutterHostActivity hostActivity) {
        Object obj;
        // containsKey followed by get behaves like a plain get here, since no null values are
        // stored. Either way an unknown name ends at notImplemented.
        if (!this.handlers.containsKey(method)) {
            obj = null;
        } else {
            obj = this.handlers.get(method);
        }
        ChannelHandler channelHandler = (ChannelHandler) obj;
        if (channelHandler == null) {
            methodResult.notImplemented();
        } else {
            channelHandler.handleCall(argument, methodResult, hostActivity);
        }
    }

    public DmpChannelHandler() {
        AiAdCallHandler initializeHandler = new AiAdCallHandler(0);
        AiAdCallHandler bootHandler = new AiAdCallHandler(1);
        AiAdCallHandler signUpHandler = new AiAdCallHandler(2);
        AiAdCallHandler loginHandler = new AiAdCallHandler(3);
        AiAdCallHandler comebackHandler = new AiAdCallHandler(4);
        AiAdCallHandler createShortcutHandler = new AiAdCallHandler(5);
        this.handlers.put("initialize", initializeHandler);
        this.handlers.put("boot", bootHandler);
        // The kind numbers must match AiAdCallHandler's cases: signUp is kind 2 and login is kind
        // 3, even though they are registered in the other order.
        this.handlers.put("login", loginHandler);
        this.handlers.put("signUp", signUpHandler);
        this.handlers.put("comeback", comebackHandler);
        this.handlers.put("createShortcut", createShortcutHandler);
    }
}
