/*
 * Gson target for launching a player app, holding the player package name, game ID, title and
 * detail URL.
 */
package com.galratix.games.flutter.android.plugin.pkg;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス
 */
public class LaunchPlayerAppRequest {

  public static final Gson gson = new Gson();

  @SerializedName("playerPackageName")
  private String playerPackageName;

  @SerializedName("gameId")
  private String gameId;

  /**
   * The JSON key is gameTitle, so getTitle returns the gameTitle value.
   */
  @SerializedName("gameTitle")
  private String title;

  @SerializedName("detailUrl")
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
