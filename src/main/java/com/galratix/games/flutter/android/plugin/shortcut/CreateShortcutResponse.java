/*
 * Reply to Flutter after creating a shortcut: Gson writes the outcome under the key isSucceed, and
 * the base response is built with null.
 */
package com.galratix.games.flutter.android.plugin.shortcut;

import com.google.gson.annotations.SerializedName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

public class CreateShortcutResponse extends PluginBaseResponse {

  @SerializedName("isSucceed")
  private final boolean isSucceed;

  public CreateShortcutResponse(boolean isSucceed) {
    super(null);
    this.isSucceed = isSucceed;
  }
}
