package com.galratix.app.store.activity.interfaces;

import com.galratix.app.store.activity.WebViewCommand;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public final class JavascriptInterface {

    public final HashMap commandMap = new HashMap();

    @android.webkit.JavascriptInterface
    public void executeCommand(String commandName, String json) {
        // Unknown command names are ignored, so a page can call any name without error; only names
        // registered in commandMap run.
        WebViewCommand webViewCommand = (WebViewCommand) commandMap.get(commandName);
        if (webViewCommand != null) {
            webViewCommand.execute(new Gson().fromJson(json, new CommandMapTypeToken().type));
        }
    }

    public Map<String, WebViewCommand> getCommandMap() {
        return commandMap;
    }
}
