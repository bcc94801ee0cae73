/*
 * First checks that the home app accepts pinned shortcuts, and stops with a toast if not.
 * Otherwise an ImageLoaderTask fetches the icon through ShortcutCreatorFactory.downloadBitmap. Its
 * callback builds a ShortcutInfoCompat from the id, title and intent and asks to pin it. The pin
 * request is made only after the download result arrives.
 */
package com.galratix.app.store.util.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.galratix.app.store.R;
import com.galratix.app.util.image.CallBackImage;
import com.galratix.app.util.image.ImageLoaderTask;

/**
 * The creator for Android versions before 26: the home app is asked to install the shortcut
 * through ShortcutManagerCompat; the icon is the downloaded image, or the launcher icon.
 */
public final class LegacyShortcutCreator implements ShortcutCreator {

    @Override
    public void createShortCut(final Context context, final String shortcutId, final String titleText, final Intent intent, final String imageUrl) {
        // Without support there is no download and no shortcut, only the long toast.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Toast.makeText(context, R.string.toast_create_shortcut_not_supported_home_app, Toast.LENGTH_LONG).show();
            return;
        }
        ImageLoaderTask loader = new ImageLoaderTask(0);
        loader.callBackImage = new CallBackImage() {

            @Override
            public Bitmap getData(String url) {
                // Returns null for a missing or empty url, a failed request or undecodable data;
                // the callback then uses the launcher icon.
                return ShortcutCreatorFactory.downloadBitmap(url);
            }

            @Override
            public void callback(Bitmap bitmap) {
                IconCompat icon = bitmap != null
                        ? IconCompat.createWithBitmap(bitmap)
                        : IconCompat.createWithResource(context, R.drawable.ic_launcher);
                // The title serves as both the short and the long label.
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, shortcutId)
                        .setIntent(intent)
                        .setShortLabel(titleText)
                        .setLongLabel(titleText)
                        .setIcon(icon)
                        .build();
                // With a null IntentSender, no notice comes back when the user places the
                // shortcut.
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null);
            }
        };
        loader.execute(imageUrl);
    }
}
