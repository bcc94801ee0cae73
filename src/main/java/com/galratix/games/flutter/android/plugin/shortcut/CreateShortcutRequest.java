/*
 * Gson fills these fields from the JSON keys named in SerializedName; there are no setters, so
 * values arrive only through deserialisation. A request carries the shortcut's id, label and icon
 * URL, plus a browser-game object, a player-game object, or both. Any key missing from the JSON
 * leaves its field null.
 */
package com.galratix.games.flutter.android.plugin.shortcut;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス
 */
public class CreateShortcutRequest {

  /**
   * Gson instances are thread-safe, so this one shared instance can serve every parse.
   */
  public static final Gson gson = new Gson();

  @SerializedName("shortcutId")
  private String shortcutId;

  @SerializedName("shortcutLabel")
  private String shortcutLabel;

  @SerializedName("iconUrl")
  private String iconUrl;

  /**
   * Either game object is null when its key is absent, so a caller must check which one is present
   * before use.
   */
  @SerializedName("browserGameData")
  private BrowserGameData browserGameData;

  @SerializedName("playerGameData")
  private PlayerGameData playerGameData;

  public final String getShortcutId() {
    return shortcutId;
  }

  public final String getShortcutLabel() {
    return shortcutLabel;
  }

  public final String getIconUrl() {
    return iconUrl;
  }

  public final BrowserGameData getBrowserGameData() {
    return browserGameData;
  }

  public final PlayerGameData getPlayerGameData() {
    return playerGameData;
  }

  /** A game played in the browser: the shortcut opens its URL. */
  public static class BrowserGameData {

    @SerializedName("url")
    private String url;

    public final String getUrl() {
      return url;
    }
  }

  /** A game played in the player app. */
  public static class PlayerGameData {

    @SerializedName("productId")
    private String productId;

    /**
     * Kept as the string Flutter sent; nothing here checks its value.
     */
    @SerializedName("appType")
    private String appType;

    @SerializedName("appName")
    private String appName;

    @SerializedName("packageName")
    private String packageName;

    public final String getProductId() {
      return productId;
    }

    public final String getAppType() {
      return appType;
    }

    public final String getAppName() {
      return appName;
    }

    public final String getPackageName() {
      return packageName;
    }
  }
}
