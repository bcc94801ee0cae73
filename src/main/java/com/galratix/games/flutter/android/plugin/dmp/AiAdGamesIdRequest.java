package com.galratix.games.flutter.android.plugin.dmp;

import serialization.JsonName;

import com.google.gson.j_2;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス
 */
public class AiAdGamesIdRequest {

  /**
   * Shared converter used to parse the incoming JSON into this request class.
   */
  public static final j_2 gson = new j_2();

  @JsonName("gamesId")
  private String gamesId;

  public final String getGamesId() {
    return gamesId;
  }
}
