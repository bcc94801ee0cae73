/*
 * Dispatches calls from web page script to commands registered by name in commandMap:
 * executeCommand looks the name up, parses the JSON payload into a String map through
 * CommandMapTypeToken and runs the command, ignoring unknown names.
 */
package com.galratix.app.store.activity.interfaces;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public final class JavascriptInterface {

    public final HashMap commandMap = new HashMap();

    @android.webkit.JavascriptInterface
    public void executeCommand(String commandName, String json) {
        JavascriptInterfaceCommand webViewCommand = (JavascriptInterfaceCommand) commandMap.get(commandName);
        if (webViewCommand != null) {
            webViewCommand.execute(new Gson().fromJson(json, new CommandMapTypeToken().getType()));
        }
    }

    public Map<String, JavascriptInterfaceCommand> getCommandMap() {
        return commandMap;
    }
}
