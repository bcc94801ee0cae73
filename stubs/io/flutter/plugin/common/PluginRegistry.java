/*
 * Stand-in for Flutter's PluginRegistry (not served here): only the listener a plugin registers to
 * hear of the activity's new intents.
 */
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface NewIntentListener {
        boolean onNewIntent(Intent intent);
    }
}
