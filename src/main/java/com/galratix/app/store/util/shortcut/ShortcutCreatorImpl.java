/*
 * Asks the launcher, on Android O and later, to pin a shortcut whose icon comes from an image
 * fetched for imageUrl. The ShortcutInfo builder first gets the id, intent and labels. It is then
 * shared with an image loader callback, which sets the icon, builds the shortcut and makes the pin
 * request. The pin request therefore happens only after the image load finishes.
 */
package com.galratix.app.store.util.shortcut;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.widget.Toast;

import com.galratix.app.store.R;
import com.galratix.app.util.image.CallBackImage;
import com.galratix.app.util.image.ImageLoaderTask;

public final class ShortcutCreatorImpl implements ShortcutCreator {

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public final void createShortCut(final Context context, final String shortcutId, final String titleText, final Intent intent, final String imageUrl) {
        final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        // Launchers without pin support get a toast, and no loader is started.
        if (!shortcutManager.isRequestPinShortcutSupported()) {
            Toast.makeText(context, R.string.toast_create_shortcut_not_supported_home_app, Toast.LENGTH_LONG).show();
            return;
        }

        final ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, shortcutId);
        builder.setIntent(intent);
        builder.setShortLabel(titleText);
        builder.setLongLabel(titleText);

        ImageLoaderTask loader = new ImageLoaderTask(0);
        loader.callBackImage = new CallBackImage() {

            @Override
            public final void callback(final Bitmap bitmap) {
                final Bitmap baseBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                // Scaling needs both bitmaps; a null download falls back to the plain launcher
                // icon, and if the launcher icon fails to decode, the shortcut is built without an
                // icon.
                if (bitmap != null && baseBitmap != null) {
                    final int bitmapWidth = bitmap.getWidth();
                    final int bitmapHeight = bitmap.getHeight();
                    // Scale the downloaded image to fit the launcher icon size
                    final float scale = Math.min((float) baseBitmap.getWidth() / (float) bitmapWidth, (float) baseBitmap.getHeight() / (float) bitmapHeight);
                    // The smaller ratio is used so the whole image fits and keeps its aspect
                    // ratio: a 512x256 image against a 192x192 launcher icon gives min(0.375,
                    // 0.75) = 0.375, so 192x96.
                    final Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    final Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                    builder.setIcon(Icon.createWithBitmap(scaledBitmap));

                } else if (baseBitmap != null) {
                    builder.setIcon(Icon.createWithBitmap(baseBitmap));
                }

                final ShortcutInfo shortcutInfo = builder.build();
                final Intent callbackIntent = shortcutManager.createShortcutResultIntent(shortcutInfo);
                // A null result intent skips the pin request entirely.
                if (callbackIntent != null) {

                    // The result intent is wrapped as an immutable broadcast so the system can
                    // send it back through this IntentSender once the pin succeeds.
                    final PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, callbackIntent, PendingIntent.FLAG_IMMUTABLE);
                    shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
                }
            }

            @Override
            public final Bitmap getData(final String url) {
                return ShortcutCreatorFactory.downloadBitmap(url);
            }
        };
        loader.execute(imageUrl);
    }
}
