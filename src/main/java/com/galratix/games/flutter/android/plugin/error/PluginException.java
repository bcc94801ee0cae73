/*
 * Converts a Throwable into a Gson-serializable tree holding its message, its stack frames and its
 * cause. The frames are copied into plugin StackTraceElement objects, and each cause becomes a
 * nested PluginException.
 */
package com.galratix.games.flutter.android.plugin.error;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PluginException {

  @SerializedName("stackTraces")
  private final List<StackTraceElement> stackTraceElements = new ArrayList<>();

  @SerializedName("message")
  private final String message;

  @SerializedName("cause")
  private final PluginException cause;

  public PluginException(Throwable throwable) {

    this.message = throwable.getMessage();
    for (java.lang.StackTraceElement stackTraceElement : throwable.getStackTrace()) {
      this.stackTraceElements.add(new StackTraceElement(stackTraceElement));
    }
    // Recursion stops at the first throwable without a cause, so A caused by B caused by C nests
    // three levels deep.
    this.cause = (throwable.getCause() == null) ? null : new PluginException(throwable.getCause());
  }
}
