package com.galratix.games.flutter.android.plugin.pkg;

import serialization.JsonName;

import com.google.gson.j_2;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス
 */
public class LaunchPlayerAppRequest {

  /**
   * Shared converter for parsing. The title field comes from the JSON key gameTitle.
   */
  public static final j_2 gson = new j_2();

  @JsonName("playerPackageName")
  private String playerPackageName;

  @JsonName("gameId")
  private String gameId;

  @JsonName("gameTitle")
  private String title;

  @JsonName("detailUrl")
  private String detailUrl;

  public final String getPlayerPackageName() {
    return playerPackageName;
  }

  public final String getGameId() {
    return gameId;
  }

  public final String getTitle() {
    return title;
  }

  public final String getDetailUrl() {
    return detailUrl;
  }
}
