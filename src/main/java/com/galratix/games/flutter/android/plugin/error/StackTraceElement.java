/*
 * Flat copy of a java.lang.StackTraceElement that serializes under the keys class, file, method
 * and line. The constructor names the java.lang type in full because this class shadows that name.
 */
package com.galratix.games.flutter.android.plugin.error;

import com.google.gson.annotations.SerializedName;

public class StackTraceElement {

  @SerializedName("class")
  private final String className;

  @SerializedName("file")
  private final String file;

  @SerializedName("method")
  private final String method;

  @SerializedName("line")
  private final int line;

  public StackTraceElement(java.lang.StackTraceElement stackTraceElement) {
    this.className = stackTraceElement.getClassName();
    this.file = stackTraceElement.getFileName();
    this.method = stackTraceElement.getMethodName();
    // Copies the platform value as is, so it is negative when line information is unavailable.
    this.line = stackTraceElement.getLineNumber();
  }
}
