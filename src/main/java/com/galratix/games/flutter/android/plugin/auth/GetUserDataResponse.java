/*
 * Successful auth response carrying a UserData pair, which is built even when both the user id and
 * the access token are null.
 */
package com.galratix.games.flutter.android.plugin.auth;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class GetUserDataResponse extends AuthPluginResponse {

	@SerializedName("userData")
	private final UserData userData;

	public GetUserDataResponse(@Nullable String userId, @Nullable String accessToken) {
		super();
		userData = new UserData(userId, accessToken);
	}
}
