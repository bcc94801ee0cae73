/*
 * Reads text styling from a style resource once, in the constructor: size, colors, style bits,
 * font family or font resource, shadow and letter spacing. It then resolves a Typeface and applies
 * all of it to a TextPaint. A font resource is resolved in layers. A cached font is used directly.
 * Otherwise a fallback built from the family name or the generic family is applied at once, while
 * fetchTypefaceAsync loads the resource and a PaintFontCallback applies it again. The typeface and
 * fontLoaded fields are shared state written by loadTypeface, fetchTypefaceAsync and
 * FontLoadCallback. Once fontLoaded is true, both methods settle on the stored typeface.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import attrs.Styleables;
import callback.FontCallback;
import resources.FontResources;
import resources.ResourceFontCallback;

public final class TextAppearance {
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public final String fontFamilyName;
    public final int fontResId;
    public final int fontFamily;
    public final int textStyle;
    public final ColorStateList textColor;
    public float textSize;
    public Typeface typeface;
    /**
     * Becomes true when resolution has ended, whether it succeeded or failed, and is never reset
     * to false here.
     */
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int styleResId) {
        // The numeric indices below are positions in Styleables.TEXT_APPEARANCE, and the array is
        // recycled before the second lookup.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, Styleables.TEXT_APPEARANCE);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = android.support.v4.media.session.e_2.z(context, obtainStyledAttributes, 3);
        android.support.v4.media.session.e_2.z(context, obtainStyledAttributes, 4);
        android.support.v4.media.session.e_2.z(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        // The default of 1 is the family code that ensureTypeface turns into SANS_SERIF.
        this.fontFamily = obtainStyledAttributes.getInt(1, 1);
        // Falls back to index 10 when index 12 is not set
        int fontIndex = !obtainStyledAttributes.hasValue(12) ? 10 : 12;
        // The resource id and the name both come from the same chosen index, and a fontResId of 0
        // means there is no font resource to load.
        this.fontResId = obtainStyledAttributes.getResourceId(fontIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(fontIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = android.support.v4.media.session.e_2.z(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        // Letter spacing comes from a separate styleable. hasValue tells an unset value apart from
        // an explicit 0, so applyFontToPaint leaves the paint's spacing alone when it is unset.
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(styleResId, Styleables.LETTER_SPACING);
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    /**
     * Fills typeface only while it is null. It tries fontFamilyName with textStyle first, then the
     * generic family code: 1 sans serif, 2 serif, 3 monospace, anything else default. That result
     * is recreated with textStyle. A typeface already set, such as one loaded from the resource,
     * is kept.
     */
    public final void ensureTypeface() {
        if (this.typeface == null && this.fontFamilyName != null) {
            this.typeface = Typeface.create(this.fontFamilyName, this.textStyle);
        }
        if (this.typeface == null) {
            int family = this.fontFamily;
            if (family != 1) {
                if (family != 2) {
                    if (family != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            // For example, fontFamily 2 with textStyle 1 ends as a bold serif typeface.
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    /**
     * A cached font resource is applied at once and the method stops. Otherwise the fallback
     * typeface goes on the paint right away so text can draw. Then fetchTypefaceAsync runs with a
     * PaintFontCallback that puts the real font on this same paint when it arrives.
     */
    public final void applyFont(Context context, TextPaint textPaint, FontCallback callback) {
        if (hasCachedFont(context)) {
            applyFontToPaint(context, textPaint, loadTypeface(context));
            return;
        }
        ensureTypeface();
        applyFontToPaint(context, textPaint, this.typeface);
        fetchTypefaceAsync(context, new PaintFontCallback(this, context, textPaint, callback));
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        // A non-null result from the c_2.x helper replaces the typeface, and null keeps the one
        // passed in.
        Typeface adjusted = com.bumptech.glide.c_2.x(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        textPaint.setTypeface(typeface);
        // Fakes the requested style bits the typeface does not provide itself
        int style = (~typeface.getStyle()) & this.textStyle;
        // Example: textStyle 3 with a typeface whose style is 1 gives ~1 & 3 = 2. Bold stays real
        // and only italic is faked.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }

    /**
     * The font is applied first, then the text and shadow colors picked for the paint's
     * drawableState, each falling back to its list's default color. A missing text color gives
     * opaque black (-16777216) and a missing shadow color gives 0, which is fully transparent.
     */
    public final void applyTextAppearance(Context context, TextPaint textPaint, FontCallback callback) {
        applyFont(context, textPaint, callback);
        ColorStateList colorStateList = this.textColor;
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
        ColorStateList colorStateList2 = this.shadowColor;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorStateList2 != null ? colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor()) : 0);
    }

    /**
     * Makes sure typeface holds something, either the cached resource font or the fallback. With
     * no font resource, or after loading has ended, it reports that typeface at once with
     * synchronous set to true. Otherwise FontResources.loadFont gets a FontLoadCallback, which
     * stores the result and sets fontLoaded before notifying. A restricted context fails through
     * failAsync with reason -4. An exception thrown while starting reports 1 for a missing
     * resource or -3 for anything else. Both also set fontLoaded.
     */
    public final void fetchTypefaceAsync(Context context, FontCallback callback) {
        if (hasCachedFont(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }
        int resId = this.fontResId;
        if (resId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.onFontLoaded(this.typeface, true);
            return;
        }
        try {
            ResourceFontCallback loadCallback = new FontLoadCallback(this, callback);
            ThreadLocal cache = FontResources.cache;
            if (context.isRestricted()) {
                loadCallback.failAsync(-4);
            } else {
                FontResources.loadFont(context, resId, new TypedValue(), 0, loadCallback, false, false);
            }
        } catch (Resources.NotFoundException notFound) {
            this.fontLoaded = true;
            callback.onFontFailed(1);
        } catch (Exception exception) {
            this.fontLoaded = true;
            callback.onFontFailed(-3);
        }
    }

    /**
     * Only a non-zero resource on an unrestricted context is checked. loadFont is called with no
     * callback and its final flag set to true, unlike the loading calls, and a non-null result
     * counts as cached.
     */
    public final boolean hasCachedFont(Context context) {
        int resId = this.fontResId;
        boolean cached = false;
        if (resId != 0) {
            ThreadLocal cache = FontResources.cache;
            Typeface typeface = null;
            if (!context.isRestricted()) {
                typeface = FontResources.loadFont(context, resId, new TypedValue(), 0, null, false, true);
            }
            if (typeface != null) {
                cached = true;
            }
        }
        return cached;
    }

    /**
     * Resolves the font without a callback. It returns the stored typeface once loading has ended.
     * Otherwise it loads the resource, applies textStyle, ignores any exception, fills a gap with
     * ensureTypeface and marks loading done.
     */
    public final Typeface loadTypeface(Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                ThreadLocal cache = FontResources.cache;
                Typeface loaded = FontResources.loadFont(context, this.fontResId, new TypedValue(), 0, null, false, false);
                // A null result leaves typeface null, so ensureTypeface below supplies the
                // fallback.
                this.typeface = loaded;
                if (loaded != null) {
                    this.typeface = Typeface.create(loaded, this.textStyle);
                }
            } catch (Exception ignored) {
            }
        }
        ensureTypeface();
        // This is set even when the resource failed, so the fallback stays for every later call.
        this.fontLoaded = true;
        return this.typeface;
    }
}
