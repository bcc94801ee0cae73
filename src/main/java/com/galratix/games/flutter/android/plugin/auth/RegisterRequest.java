package com.galratix.games.flutter.android.plugin.auth;

import androidx.annotation.NonNull;

import json.JsonField;

import com.google.gson.j_2;

public class RegisterRequest {

	@NonNull
	public static final j_2 gson = new j_2();

	@JsonField("isR18")
	private boolean isR18;

	public final boolean isR18() {
		return isR18;
	}
}
