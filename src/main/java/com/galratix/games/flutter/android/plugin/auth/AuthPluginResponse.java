/*
 * Result of an auth plugin call. The no-argument constructor marks success, and each other
 * constructor marks failure with an AuthPluginError built from an HTTP error, a token cancel
 * reason or a numeric code. The base exception stays null in all four.
 */
package com.galratix.games.flutter.android.plugin.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.model.HttpError;
import com.galratix.games.flutter.android.plugin.PluginBaseResponse;
import com.galratix.games.flutter.android.plugin.auth.error.AuthPluginError;

public class AuthPluginResponse extends PluginBaseResponse {

	@SerializedName("isSucceed")
	private final boolean isSucceed;

	@Nullable
	@SerializedName("authError")
	private final AuthPluginError authError;

	public AuthPluginResponse() {
		super(null);
		this.isSucceed = true;
		this.authError = null;
	}

	public AuthPluginResponse(@NonNull HttpError error) {
		super(null);
		isSucceed = false;
		authError = new AuthPluginError(error);
	}

	public AuthPluginResponse(@NonNull TokenEventCancelReason reason) {
		super(null);
		isSucceed = false;
		authError = new AuthPluginError(reason);
	}

	/**
	 * Used by the numeric-code constructor of NeedRefreshAccessTokenResponse.
	 */
	public AuthPluginResponse(int code) {
		super(null);
		isSucceed = false;
		authError = new AuthPluginError(code);
	}
}
