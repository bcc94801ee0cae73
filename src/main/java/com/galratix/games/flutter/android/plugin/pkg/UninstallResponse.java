/*
 * Uninstall result for Flutter, with the package name echoed from the request. One constructor
 * takes an explicit success flag and the other takes a failure cause.
 */
package com.galratix.games.flutter.android.plugin.pkg;

import serialization.JsonName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

public class UninstallResponse extends PluginBaseResponse {

  @JsonName("isSucceed")
  private final boolean isSucceed;

  @JsonName("packageName")
  private final String packageName;

  public UninstallResponse(boolean isSucceed, UninstallRequest request) {

    super(null);

    this.isSucceed = isSucceed;
    this.packageName = request.getPackageName();
  }

  public UninstallResponse(Throwable cause, UninstallRequest request) {

    // The failure constructor passes the cause to the base response and always reports isSucceed
    // as false.
    super(cause);

    this.isSucceed = false;
    this.packageName = request.getPackageName();
  }
}
