package com.galratix.app.store.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text helpers for list rows.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Shows the text on at most maxLines lines, ending the last one with "…" when it is cut.
     */
    public static void multilineEllipsize(TextView textView, int maxLines) {
        textView.setMaxLines(maxLines);
        // The "…" needs this as well as maxLines; with maxLines alone the text is cut without it.
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
