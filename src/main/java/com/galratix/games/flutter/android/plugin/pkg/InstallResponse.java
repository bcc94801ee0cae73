/*
 * Install result for Flutter that extends the uninstall result (success flag and package name)
 * with the APK path echoed from the request.
 */
package com.galratix.games.flutter.android.plugin.pkg;

import serialization.JsonName;

public class InstallResponse extends UninstallResponse {

  @JsonName("apkFilePath")
  private final String apkFilePath;

  public InstallResponse(boolean isSucceed, InstallRequest request) {

    super(isSucceed, request);

    this.apkFilePath = request.getApkFilePath();
  }

  public InstallResponse(Throwable cause, InstallRequest request) {

    super(cause, request);

    this.apkFilePath = request.getApkFilePath();
  }
}
