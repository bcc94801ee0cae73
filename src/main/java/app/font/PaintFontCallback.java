/*
 * Wraps a FontCallback so that a font which finishes loading is first put on one TextPaint through
 * TextAppearance.applyFontToPaint and then passed on unchanged. Failures are passed on without
 * touching the paint. TextAppearance.applyFont hands one to fetchTypefaceAsync.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import callback.FontCallback;

public final class PaintFontCallback extends FontCallback {
    public final FontCallback callback;
    public final Context context;
    public final TextPaint paint;
    public final TextAppearance textAppearance;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, FontCallback callback) {
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onFontFailed(int reason) {
        this.callback.onFontFailed(reason);
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean synchronous) {
        // The paint is updated before the call is forwarded, so the wrapped callback already sees
        // the new typeface on it.
        this.textAppearance.applyFontToPaint(this.context, this.paint, typeface);
        this.callback.onFontLoaded(typeface, synchronous);
    }
}
