/*
 * Immutable pair of a user id and an access token, either of which may be null, serialized under
 * the userId and accessToken keys.
 */
package com.galratix.games.flutter.android.plugin.auth;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class UserData {

	@Nullable
	@SerializedName("userId")
	private final String userId;

	@Nullable
	@SerializedName("accessToken")
	private final String accessToken;

	public UserData(@Nullable String userId, @Nullable String accessToken) {
		this.userId = userId;
		this.accessToken = accessToken;
	}
}
