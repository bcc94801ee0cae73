/*
 * Returns a stored passcode hash to Flutter as a Gson-serialized response, together with whether
 * passcode protection is enabled.
 */
package com.galratix.games.flutter.android.plugin.data;

import com.google.gson.annotations.SerializedName;

import com.galratix.games.flutter.android.plugin.PluginBaseResponse;

public class GetLegacyPasscodeSettingResponse extends PluginBaseResponse {

  @SerializedName("hashedPasscode")
  private final String hashedPasscode;

  @SerializedName("isPasscodeEnable")
  private final boolean isPasscodeEnable;

  public GetLegacyPasscodeSettingResponse(String hashedPasscode, boolean isPasscodeEnable) {

    // Passes no error cause to the base response.
    super(null);
    this.isPasscodeEnable = isPasscodeEnable;
    this.hashedPasscode = hashedPasscode;
  }
}
