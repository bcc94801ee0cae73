package com.galratix.games.flutter.android.plugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import json.JsonField;

import com.galratix.games.flutter.android.plugin.error.PluginException;
import com.google.gson.j_2;

/**
 * Base of plugin responses. The exception is serialised as "exception" and is null on success.
 */
public class PluginBaseResponse {

	@NonNull
	public static final j_2 gson = new j_2();

	@Nullable
	@JsonField("exception")
	private final PluginException exception;

	public PluginBaseResponse(@Nullable Throwable exception) {
		// Any Throwable is wrapped, so the serialised form is always a PluginException.
		this.exception = exception != null ? new PluginException(exception) : null;
	}
}
