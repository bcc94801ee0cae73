/*
 * Carries stored settings flags to Flutter via Gson: mobile data, recent games, push opt-in and
 * the push dialog flags. Each flag is a Boolean, so an unset value stays null rather than false.
 */
package com.galratix.games.flutter.android.plugin.data;

import com.google.gson.annotations.SerializedName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

public class GetLegacySettingsPrefsResponse extends PluginBaseResponse {

  @SerializedName("allowMobileData")
  private final Boolean allowMobileData;

  @SerializedName("showRecentGames")
  private final Boolean showRecentGames;

  @SerializedName("pushOptIn")
  private final Boolean pushOptIn;

  @SerializedName("pushInfoDialog")
  private final Boolean pushInfoDialog;

  @SerializedName("pushConfirmationDialog")
  private final Boolean pushConfirmationDialog;

  @SerializedName("pushUpdateEnableDialog")
  private final Boolean pushUpdateEnableDialog;

  /**
   * Serialized under the key IsFirstStartKey, not pushIsFirstStartKey, so the Dart side must read
   * it by that key.
   */
  @SerializedName("IsFirstStartKey")
  private final Boolean pushIsFirstStartKey;

  public GetLegacySettingsPrefsResponse(Boolean allowMobileData,
      Boolean showRecentGames,
      Boolean pushOptIn,
      Boolean pushInfoDialog,
      Boolean pushConfirmationDialog,
      Boolean pushUpdateEnableDialog,
      Boolean pushIsFirstStartKey) {

    // Passes no error cause to the base response.
    super(null);
    this.allowMobileData = allowMobileData;
    this.showRecentGames = showRecentGames;
    this.pushOptIn = pushOptIn;
    this.pushInfoDialog = pushInfoDialog;
    this.pushConfirmationDialog = pushConfirmationDialog;
    this.pushUpdateEnableDialog = pushUpdateEnableDialog;
    this.pushIsFirstStartKey = pushIsFirstStartKey;
  }
}
