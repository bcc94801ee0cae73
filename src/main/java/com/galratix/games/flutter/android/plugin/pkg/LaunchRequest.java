package com.galratix.games.flutter.android.plugin.pkg;

import serialization.JsonName;

import com.google.gson.j_2;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス.
 */
public class LaunchRequest {

  /**
   * Shared converter used to parse the incoming JSON into this request class.
   */
  public static final j_2 gson = new j_2();

  @JsonName("packageName")
  private String packageName;

  public final String getPackageName() {
    return packageName;
  }
}
