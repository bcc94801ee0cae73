/*
 * Carries the secure id and unique id of an issued session. The only constructor leaves
 * createSessionError null and passes no exception to the base. Every instance built through it
 * therefore holds no error, even when both ids are null.
 */
package com.galratix.games.flutter.android.plugin.auth;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;
import com.galratix.games.flutter.android.plugin.auth.error.CreateSessionError;

public class SessionIDResponse extends PluginBaseResponse {

	@Nullable
	@SerializedName("secureId")
	private final String secureId;

	@Nullable
	@SerializedName("uniqueId")
	private final String uniqueId;

	@Nullable
	@SerializedName("CreateSessionError")
	private final CreateSessionError createSessionError;

	public SessionIDResponse(@Nullable String secureId, @Nullable String uniqueId) {
		super(null);
		this.secureId = secureId;
		this.uniqueId = uniqueId;
		this.createSessionError = null;
	}
}
