/*
 * Delivers a font load result to a TypefaceTarget. It gives the loaded typeface on success and the
 * typeface passed to the constructor on failure. Setting cancelled stops both kinds of delivery.
 */
package app.font;

import android.graphics.Typeface;

import callback.FontCallback;

public final class TypefaceCallback extends FontCallback {
    /**
     * It is public and mutable so the owner can set it after handing the callback off, and each
     * delivery checks it.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final TypefaceTarget textView;

    public TypefaceCallback(TypefaceTarget textView, Typeface typeface) {
        this.typeface = typeface;
        this.textView = textView;
    }

    @Override
    public final void onFontFailed(int reason) {
        if (!this.cancelled) {
            this.textView.applyTypeface(this.typeface);
        }
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean synchronous) {
        if (!this.cancelled) {
            this.textView.applyTypeface(typeface);
        }
    }
}
