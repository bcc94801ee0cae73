/*
 * Connects a resource font load to a TextAppearance and its FontCallback. On success it stores the
 * retrieved typeface with the appearance's textStyle applied. On failure it only records that the
 * attempt ended. In both cases fontLoaded is set before the wrapped callback is told.
 */
package app.font;

import android.graphics.Typeface;

import callback.FontCallback;
import resources.ResourceFontCallback;

public final class FontLoadCallback extends ResourceFontCallback {
    public final FontCallback callback;
    public final TextAppearance textAppearance;

    public FontLoadCallback(TextAppearance textAppearance, FontCallback callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public final void onFailed(int reason) {
        // Setting fontLoaded even on failure makes later loadTypeface calls return the current
        // typeface instead of loading again.
        this.textAppearance.fontLoaded = true;
        this.callback.onFontFailed(reason);
    }

    @Override
    public final void onRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontLoaded = true;
        this.callback.onFontLoaded(textAppearance.typeface, false);
    }
}
