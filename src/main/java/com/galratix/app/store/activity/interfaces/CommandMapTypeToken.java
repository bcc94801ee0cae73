package com.galratix.app.store.activity.interfaces;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassing keeps the generic Map<String, String> type at runtime so Gson can parse the command
 * payload into the map that JavascriptInterfaceCommand takes: a number or boolean value is kept as
 * its text.
 */
public final class CommandMapTypeToken extends TypeToken<Map<String, String>> {
}
