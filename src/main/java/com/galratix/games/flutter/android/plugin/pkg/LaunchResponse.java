/*
 * Wraps the LaunchStatus of a launch attempt under the kind key and passes no error cause to the
 * base response.
 */
package com.galratix.games.flutter.android.plugin.pkg;

import launch.LaunchStatus;

import com.google.gson.annotations.SerializedName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

public class LaunchResponse extends PluginBaseResponse {

  @SerializedName("kind")
  private final LaunchStatus kind;

  public LaunchResponse(LaunchStatus kind) {
    super(null);
    this.kind = kind;
  }
}
