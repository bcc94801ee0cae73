/*
 * Reports whether the access token must be refreshed. The boolean constructor gives a success,
 * while the code constructor gives a failure that also forces the flag to true.
 */
package com.galratix.games.flutter.android.plugin.auth;

import com.google.gson.annotations.SerializedName;

public class NeedRefreshAccessTokenResponse extends AuthPluginResponse {

	@SerializedName("needRefreshAccessToken")
	private final boolean needRefreshAccessToken;

	public NeedRefreshAccessTokenResponse(boolean needRefreshAccessToken) {
		super();
		this.needRefreshAccessToken = needRefreshAccessToken;
	}

	public NeedRefreshAccessTokenResponse(int code) {
		super(code);
		this.needRefreshAccessToken = true;
	}
}
