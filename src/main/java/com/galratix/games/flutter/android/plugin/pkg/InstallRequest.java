/*
 * Install request from Flutter. It inherits packageName from UninstallRequest and adds an APK file
 * path, both read by their @JsonName keys.
 */
package com.galratix.games.flutter.android.plugin.pkg;

import serialization.JsonName;

import com.google.gson.j_2;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス.
 */
public class InstallRequest extends UninstallRequest {

  /**
   * This static field hides the parent's field of the same name.
   */
  public static final j_2 gson = new j_2();

  @JsonName("apkFilePath")
  private String apkFilePath;

  public final String getApkFilePath() {
    return apkFilePath;
  }
}
