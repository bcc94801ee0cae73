package com.galratix.games.flutter.android.plugin.pkg;

import launch.LaunchKind;

import serialization.JsonName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

/**
 * Successful launch result. The base response gets null, meaning no error.
 */
public class LaunchResponse extends PluginBaseResponse {

  @JsonName("kind")
  private final LaunchKind kind;

  public LaunchResponse(LaunchKind kind) {
    super(null);
    this.kind = kind;
  }
}
