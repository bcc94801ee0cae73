/*
 * Gson-serialized error payload whose kind field says which other field is filled: a cancel reason
 * name, wrapped HTTP error details, or neither for the int-coded kinds.
 */
package com.galratix.games.flutter.android.plugin.auth.error;

import com.google.gson.annotations.SerializedName;

import com.galratix.android.lib.auth.listener.TokenEventCancelReason;
import com.galratix.android.lib.auth.model.HttpError;

public class AuthPluginError {

  @SerializedName("kind")
  private final String kind;

  @SerializedName("tokenEventCancelReason")
  private final String tokenEventCancelReason;

  @SerializedName("loginSdkHttpError")
  private final LoginSdkHttpError loginSdkHttpError;

  public AuthPluginError(TokenEventCancelReason reason) {
    kind = "TOKEN_EVENT_CANCEL";
    // Stores the enum constant's name so the reason serializes as a plain string.
    tokenEventCancelReason = reason.name();
    loginSdkHttpError = null;
  }

  public AuthPluginError(HttpError httpError) {
    kind = "HTTP_ERROR";
    tokenEventCancelReason = null;
    // A null HttpError still yields kind HTTP_ERROR, just with no details object.
    loginSdkHttpError = (httpError == null) ? null : new LoginSdkHttpError(httpError);
  }

  /**
   * Maps codes 1 to 4 onto kind strings, with both detail fields left null; for example, type 3
   * gives LOGIN_SDK_NOT_INITIALIZED. Any other value throws instead of building an object.
   */
  public AuthPluginError(int type) {
    String kind;
    switch (type) {
      case 1:
        kind = "TOKEN_EVENT_CANCEL";
        break;
      case 2:
        kind = "HTTP_ERROR";
        break;
      case 3:
        kind = "LOGIN_SDK_NOT_INITIALIZED";
        break;
      case 4:
        kind = "USER_NOT_LOGGED_IN";
        break;
      default:
        throw null;
    }
    
    this.kind = kind;
    tokenEventCancelReason = null;
    loginSdkHttpError = null;
  }
}
