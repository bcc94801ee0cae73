/*
 * Answers an install check with the package name and a boolean flag, passing no error cause to the
 * base response.
 */
package com.galratix.games.flutter.android.plugin.pkg;

import serialization.JsonName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

public class IsInstalledResponse extends PluginBaseResponse {

  @JsonName("isInstalled")
  private final boolean isInstalled;

  @JsonName("packageName")
  private final String packageName;

  public IsInstalledResponse(String packageName, boolean isInstalled) {
    super(null);
    this.isInstalled = isInstalled;
    this.packageName = packageName;
  }
}
