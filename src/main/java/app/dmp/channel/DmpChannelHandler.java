package app.dmp.channel;

import channel.MethodResult;
import handler.ChannelHandler;
import handler.MethodChannelHandler;
import host.FlutterHostActivity;

import java.util.HashMap;

public final class DmpChannelHandler implements MethodChannelHandler {
    public static final DmpChannelHandler INSTANCE = new DmpChannelHandler();
    /**
     * Keys are channel method names; values are ChannelHandler instances filled in once by the
     * constructor.
     */
    public final HashMap handlers = new HashMap();

    @Override // handler.MethodChannelHandler
    public final String getChannelName() {
        return "com.galratix.games.flutter.plugin/dmp";
    }

    @Override // handler.MethodChannelHandler
    public final void dispatch(String method, String argument, MethodResult methodResult, FlutterHostActivity hostActivity) {
        Object obj;
        // Unknown method names end in notImplemented rather than an exception.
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
        AiAdCallHandler aiAdCallHandler = new AiAdCallHandler(0);
        AiAdCallHandler aiAdCallHandler2 = new AiAdCallHandler(1);
        AiAdCallHandler aiAdCallHandler3 = new AiAdCallHandler(2);
        AiAdCallHandler aiAdCallHandler4 = new AiAdCallHandler(3);
        AiAdCallHandler aiAdCallHandler5 = new AiAdCallHandler(4);
        AiAdCallHandler aiAdCallHandler6 = new AiAdCallHandler(5);
        this.handlers.put("initialize", aiAdCallHandler);
        this.handlers.put("boot", aiAdCallHandler2);
        // "login" maps to kind 3 and "signUp" to kind 2, so the order of puts does not follow the
        // kind numbers.
        this.handlers.put("login", aiAdCallHandler4);
        this.handlers.put("signUp", aiAdCallHandler3);
        this.handlers.put("comeback", aiAdCallHandler5);
        this.handlers.put("createShortcut", aiAdCallHandler6);
    }
}
