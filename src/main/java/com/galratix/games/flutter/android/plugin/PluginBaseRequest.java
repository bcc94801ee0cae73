/*
 * Holds the value of the "param" field and returns it as a string, or null when the field is
 * absent.
 */
package com.galratix.games.flutter.android.plugin;

import json.JsonField;

import com.google.gson.o_2;

public class PluginBaseRequest {

	@JsonField("param")
	private o_2 commandParameter;

	public final String getParameterString() {
		return commandParameter != null ? commandParameter.toString() : null;
	}
}
