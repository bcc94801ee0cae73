package com.galratix.games.flutter.android.plugin.data;

import serialization.JsonName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

/**
 * Every field is a nullable Boolean, so an unset legacy preference is kept apart from false.
 */
public class GetLegacySettingsPrefsResponse extends PluginBaseResponse {

  @JsonName("allowMobileData")
  private final Boolean allowMobileData;

  @JsonName("showRecentGames")
  private final Boolean showRecentGames;

  @JsonName("pushOptIn")
  private final Boolean pushOptIn;

  @JsonName("pushInfoDialog")
  private final Boolean pushInfoDialog;

  @JsonName("pushConfirmationDialog")
  private final Boolean pushConfirmationDialog;

  @JsonName("pushUpdateEnableDialog")
  private final Boolean pushUpdateEnableDialog;

  /**
   * The JSON key is IsFirstStartKey, not the field name pushIsFirstStartKey.
   */
  @JsonName("IsFirstStartKey")
  private final Boolean pushIsFirstStartKey;

  public GetLegacySettingsPrefsResponse(Boolean allowMobileData,
      Boolean showRecentGames,
      Boolean pushOptIn,
      Boolean pushInfoDialog,
      Boolean pushConfirmationDialog,
      Boolean pushUpdateEnableDialog,
      Boolean pushIsFirstStartKey) {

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
