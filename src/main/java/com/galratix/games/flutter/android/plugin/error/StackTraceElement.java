package com.galratix.games.flutter.android.plugin.error;

import serialization.JsonName;

/**
 * JSON form of one stack frame. The file may be null, and the line may be negative when it is
 * unknown.
 */
public class StackTraceElement {

  @JsonName("class")
  private final String className;

  @JsonName("file")
  private final String file;

  @JsonName("method")
  private final String method;

  @JsonName("line")
  private final int line;

  public StackTraceElement(java.lang.StackTraceElement stackTraceElement) {
    this.className = stackTraceElement.getClassName();
    this.file = stackTraceElement.getFileName();
    this.method = stackTraceElement.getMethodName();
    this.line = stackTraceElement.getLineNumber();
  }
}
