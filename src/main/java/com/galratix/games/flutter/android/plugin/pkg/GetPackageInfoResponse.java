/*
 * Reports to Flutter whether a package is installed, including its version name and code only when
 * it is. The choice of constructor decides which case is reported.
 */
package com.galratix.games.flutter.android.plugin.pkg;

import com.google.gson.annotations.SerializedName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

public class GetPackageInfoResponse extends PluginBaseResponse {

  @SerializedName("isInstalled")
  private final boolean isInstalled;

  @SerializedName("packageName")
  private final String packageName;

  @SerializedName("versionName")
  private final String versionName;

  @SerializedName("versionCode")
  private final Integer versionCode;

  /**
   * Not-installed case: both version fields stay null.
   */
  public GetPackageInfoResponse(String packageName) {
    super(null);
    // 未インストールステータスを設定する
    this.isInstalled = false;
    this.packageName = packageName;
    this.versionName = null;
    this.versionCode = null;
  }

  public GetPackageInfoResponse(int versionCode, String packageName, String versionName) {
    super(null);
    // インストール済みステータスを設定する
    this.isInstalled = true;
    // The int is boxed into an Integer here; versionCode is non-null only when this constructor is
    // used.
    this.versionCode = versionCode;
    this.packageName = packageName;
    this.versionName = versionName;
  }
}
