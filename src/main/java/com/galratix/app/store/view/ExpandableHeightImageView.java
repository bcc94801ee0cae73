package com.galratix.app.store.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view as wide as it is laid out whose height follows its image's aspect ratio, so
 * banners and game images show whole at any width.
 */
public class ExpandableHeightImageView extends AppCompatImageView {

    public ExpandableHeightImageView(Context context) {
        super(context);
    }

    public ExpandableHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an image (or a width) the usual measuring applies.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Height = width × image height / image width in integers, e.g. width 1080 for a 640x360
        // image gives 607; the height spec is not consulted.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}
