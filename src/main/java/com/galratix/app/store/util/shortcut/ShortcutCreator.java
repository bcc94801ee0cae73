/*
 * Contract for pinning a titled home-screen shortcut with a launch intent and an icon loaded from
 * a URL.
 */
package com.galratix.app.store.util.shortcut;

import android.content.Context;
import android.content.Intent;

public interface ShortcutCreator {
    void createShortCut(Context context, String shortcutId, String titleText, Intent intent, String imageUrl);
}
