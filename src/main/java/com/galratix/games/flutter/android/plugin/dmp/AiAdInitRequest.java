package com.galratix.games.flutter.android.plugin.dmp;

import serialization.JsonName;

import com.google.gson.j_2;

public class AiAdInitRequest {
	/**
	 * Shared converter used to parse the incoming JSON. If isStub is absent from the JSON, it
	 * stays false.
	 */
	public static final j_2 gson = new j_2();

	@JsonName("baseUrl")
	private String baseUrl;

	@JsonName("isStub")
	private boolean isStub;

	public final String getBaseUrl() {
		return baseUrl;
	}

	public final boolean isStub() {
		return isStub;
	}
}
