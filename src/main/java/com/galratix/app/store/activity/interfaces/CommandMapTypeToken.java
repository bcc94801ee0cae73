package com.galratix.app.store.activity.interfaces;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Subclassing keeps the generic Map<String, Object> type at runtime so Gson can parse the command
 * payload into a map.
 */
public final class CommandMapTypeToken extends TypeToken<Map<String, Object>> {
}
