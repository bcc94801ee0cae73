package com.galratix.app.store.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * A my-games banner: as wide as the screen less the margins, but in a landscape screen at least
 * the threshold wide (integer resources, in dp) it keeps the landscape width.
 */
public class MyGameBannerImageView extends ExpandableHeightImageView {
    public int mThresholdIntResId;
    public int mMaxWidthIntResId;
    public int mOffset;

    public MyGameBannerImageView(Context context) {
        super(context);
    }

    /** Sets the width from the three integer resources: the landscape threshold, its width and the margin. */
    public void setImageSize(int thresholdIntResId, int maxWidthIntResId, int offsetIntResId) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        // E.g. a 360 dp wide screen at density 3 with a 16 dp margin gives (360 − 32) × 3 = 984
        // px.
        int width = (int) ((widthDp - 2 * resources.getInteger(offsetIntResId)) * metrics.density);
        // At or above the threshold the fixed width replaces the margin-based one; both are in
        // pixels.
        if (widthDp >= resources.getInteger(thresholdIntResId)) {
            width = (int) (resources.getInteger(maxWidthIntResId) * metrics.density);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params, as before the view has any, the width is not applied.
        if (params != null) {
            params.width = width;
            setLayoutParams(params);
        }
    }
}
