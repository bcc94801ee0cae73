/*
 * Successful auth response whose only extra payload is the isLoggedIn flag.
 */
package com.galratix.games.flutter.android.plugin.auth;

import com.google.gson.annotations.SerializedName;

public class IsLoggedInResponse extends AuthPluginResponse {

	@SerializedName("isLoggedIn")
	private final boolean isLoggedIn;

	public IsLoggedInResponse(boolean isLoggedIn) {
		super();
		this.isLoggedIn = isLoggedIn;
	}
}
