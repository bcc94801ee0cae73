/*
 * Login options read through Gson; isR18 is the only one, and its initializer keeps it false when
 * the JSON omits it.
 */
package com.galratix.games.flutter.android.plugin.auth;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

public class LoginRequest {

	@NonNull
	public static final Gson gson = new Gson();

	@SerializedName("isR18")
	private boolean isR18 = false;

	public final boolean isR18() {
		return isR18;
	}
}
