/*
 * Gson target for a Flutter request carrying one gamesId string, with a shared Gson instance for
 * parsing it.
 */
package com.galratix.games.flutter.android.plugin.dmp;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス
 */
public class AiAdGamesIdRequest {

  public static final Gson gson = new Gson();

  @SerializedName("gamesId")
  private String gamesId;

  public final String getGamesId() {
    return gamesId;
  }
}
