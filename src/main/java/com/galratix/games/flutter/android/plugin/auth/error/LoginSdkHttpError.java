/*
 * Copies an SDK HttpError into a Gson-serializable form. The error code and log message are kept
 * for every error, and one subtype-specific field is added.
 */
package com.galratix.games.flutter.android.plugin.auth.error;

import com.google.gson.annotations.SerializedName;

import com.galratix.android.lib.auth.model.HttpError;

public class LoginSdkHttpError {

  @SerializedName("errorCode")
  private final int errorCode;

  @SerializedName("logMessage")
  private final String logMessage;

  @SerializedName("message")
  private final String message;

  @SerializedName("openApiErrorCode")
  private final String openApiErrorCode;

  public LoginSdkHttpError(HttpError httpError) {
    errorCode = httpError.getErrorCode();
    logMessage = httpError.getLogMessage();

    String message = null;
    String openApiErrorCode = null;
    // Only InternalError supplies message, and only a ServerError with an API error supplies
    // openApiErrorCode. Any other subtype leaves both fields null.
    if (httpError instanceof HttpError.InternalError) {
      message = ((HttpError.InternalError) httpError).getMessage();
    } else if (httpError instanceof HttpError.ServerError) {
      HttpError.ServerError serverError = (HttpError.ServerError) httpError;
      // Checked because a server error may carry no API error.
      if (serverError.getApiError() != null) {
        openApiErrorCode = serverError.getApiError().getReason();
      }
    }
    this.message = message;
    this.openApiErrorCode = openApiErrorCode;
  }
}
