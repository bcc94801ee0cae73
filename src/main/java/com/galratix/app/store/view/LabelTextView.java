/*
 * Each LabelStyle holds a fixed pair of text and background colours, and setColorStyle copies that
 * pair onto the view, replacing whatever colours the layout gave it.
 */
package com.galratix.app.store.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small coloured label (new, brand, set product ...) on list rows and detail screens; the style
 * picks its text and background colours.
 */
public class LabelTextView extends AppCompatTextView {

    /**
     * ラベルの色
     */
    public enum LabelStyle {
        /**
         * Every colour is a 32-bit ARGB literal with alpha 0xff or Color.WHITE, so each style is
         * fully opaque.
         */
        DEFAULT(0xff616161, 0xffeeeeee),
        RED(Color.WHITE, 0xffec4267),
        YELLOW(0xff212121, 0xffffd54f),
        DARK(Color.WHITE, 0xff424242),
        PURPLE(Color.WHITE, 0xff7e57c2),
        ORANGE(Color.WHITE, 0xfffb8c00);

        public final int textColor;
        public final int backgroundColor;

        LabelStyle(int textColor, int backgroundColor) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }
    }

    public LabelTextView(Context context) {
        super(context);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null style throws NullPointerException at the first field read, before either colour
     * changes.
     */
    public void setColorStyle(LabelStyle style) {
        setTextColor(style.textColor);
        setBackgroundColor(style.backgroundColor);
    }
}
