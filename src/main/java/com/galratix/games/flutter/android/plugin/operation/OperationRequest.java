/*
 * Gson target for an operation request from Flutter holding one nonRoot flag, which is false when
 * the JSON omits it.
 */
package com.galratix.games.flutter.android.plugin.operation;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

/**
 * Flutterから受け取ったJsonをObjectに変換するためのクラス.
 */
public class OperationRequest {

  public static final Gson gson = new Gson();

  @SerializedName("nonRoot")
  private boolean nonRoot;

  public final boolean isNonRoot() {
    return nonRoot;
  }
}
