package com.galratix.games.flutter.android.plugin.auth.error;

import serialization.JsonName;

/**
 * JSON shape for session errors. None of the fields is assigned in this class.
 */
public class CreateSessionError {

  @JsonName("kind") private String kind;
  @JsonName("errorCode") private int errorCode;
  @JsonName("errorMessage") private String errorMessage;
}
