/*
 * Gson field layout for a session-creation error: a kind string plus a numeric error code and a
 * message.
 */
package com.galratix.games.flutter.android.plugin.auth.error;

import com.google.gson.annotations.SerializedName;

public class CreateSessionError {

  @SerializedName("kind") private String kind;
  @SerializedName("errorCode") private int errorCode;
  @SerializedName("errorMessage") private String errorMessage;
}
