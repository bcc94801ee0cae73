package com.galratix.games.flutter.android.plugin.data;

import serialization.JsonName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

/**
 * Carries the stored passcode hash and whether the passcode is enabled. The base response gets
 * null, meaning no error.
 */
public class GetLegacyPasscodeSettingResponse extends PluginBaseResponse {

  @JsonName("hashedPasscode")
  private final String hashedPasscode;

  @JsonName("isPasscodeEnable")
  private final boolean isPasscodeEnable;

  public GetLegacyPasscodeSettingResponse(String hashedPasscode, boolean isPasscodeEnable) {

    super(null);
    this.isPasscodeEnable = isPasscodeEnable;
    this.hashedPasscode = hashedPasscode;
  }
}
