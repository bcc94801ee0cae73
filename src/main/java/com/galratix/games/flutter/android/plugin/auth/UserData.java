package com.galratix.games.flutter.android.plugin.auth;

import androidx.annotation.Nullable;

import json.JsonField;

/**
 * Serialised holder for the user id and the access token. Both may be null.
 */
public class UserData {

	@Nullable
	@JsonField("userId")
	private final String userId;

	@Nullable
	@JsonField("accessToken")
	private final String accessToken;

	public UserData(@Nullable String userId, @Nullable String accessToken) {
		this.userId = userId;
		this.accessToken = accessToken;
	}
}
