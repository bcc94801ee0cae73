/*
 * Gson target naming the package whose installation details Flutter asks for, parsed with the
 * shared Gson instance.
 */
package com.galratix.games.flutter.android.plugin.pkg;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス.
 */
public class GetPackageInfoRequest {

  public static final Gson gson = new Gson();

  @SerializedName("packageName")
  private String packageName;

  public final String getPackageName() {
    return packageName;
  }
}
