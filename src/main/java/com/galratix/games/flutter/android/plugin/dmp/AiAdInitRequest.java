/*
 * Gson target for ad initialization input from Flutter: a base URL and an isStub flag. The flag
 * stays false when the JSON omits it.
 */
package com.galratix.games.flutter.android.plugin.dmp;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

public class AiAdInitRequest {
	public static final Gson gson = new Gson();

	@SerializedName("baseUrl")
	private String baseUrl;

	@SerializedName("isStub")
	private boolean isStub;

	public final String getBaseUrl() {
		return baseUrl;
	}

	public final boolean isStub() {
		return isStub;
	}
}
