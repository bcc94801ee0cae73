package com.galratix.app.header.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel laid over the screen that toggle() opens and closes; it starts closed.
 */
public class SlideView extends FrameLayout {

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts GONE, so it takes no layout space until the first toggle.
        setVisibility(View.GONE);
    }

    public void toggle() {
        // INVISIBLE counts as not visible, so toggle turns it VISIBLE.
        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
