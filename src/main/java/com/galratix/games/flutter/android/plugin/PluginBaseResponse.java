/*
 * Base for plugin responses. It carries an optional error, wrapped as PluginException under the
 * "exception" key, and a shared Gson instance.
 */
package com.galratix.games.flutter.android.plugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import com.galratix.games.flutter.android.plugin.error.PluginException;
import com.google.gson.Gson;

public class PluginBaseResponse {

	@NonNull
	public static final Gson gson = new Gson();

	@Nullable
	@SerializedName("exception")
	private final PluginException exception;

	/**
	 * A null throwable leaves exception null; every subclass shown here passes null.
	 */
	public PluginBaseResponse(@Nullable Throwable exception) {
		this.exception = exception != null ? new PluginException(exception) : null;
	}
}
