package com.galratix.games.flutter.android.plugin.auth;

import json.JsonField;

public class IsLoggedInResponse extends AuthPluginResponse {

	@JsonField("isLoggedIn")
	private final boolean isLoggedIn;

	/**
	 * A success response even when isLoggedIn is false.
	 */
	public IsLoggedInResponse(boolean isLoggedIn) {
		super();
		this.isLoggedIn = isLoggedIn;
	}
}
