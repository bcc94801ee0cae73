/*
 * Gson target for a Flutter request carrying one scheme string, with a shared Gson instance for
 * parsing it.
 */
package com.galratix.games.flutter.android.plugin.dmp;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス
 */
public class AiAdBootRequest {

  public static final Gson gson = new Gson();

  @SerializedName("scheme")
  private String scheme;

  public final String getScheme() {
    return scheme;
  }
}
