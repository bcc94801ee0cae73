package com.galratix.games.flutter.android.plugin.operation;

import serialization.JsonName;

import com.google.gson.j_2;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス.
 */
public class OperationRequest {

  /**
   * Shared converter for parsing. If nonRoot is absent from the JSON, it stays false.
   */
  public static final j_2 gson = new j_2();

  @JsonName("nonRoot")
  private boolean nonRoot;

  public final boolean isNonRoot() {
    return nonRoot;
  }
}
