/*
 * Registration options read through Gson; isR18 has no initializer, so it is false unless the JSON
 * sets it.
 */
package com.galratix.games.flutter.android.plugin.auth;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

public class RegisterRequest {

	@NonNull
	public static final Gson gson = new Gson();

	@SerializedName("isR18")
	private boolean isR18;

	public final boolean isR18() {
		return isR18;
	}
}
