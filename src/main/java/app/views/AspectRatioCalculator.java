/*
 * Lazily scales dimension by the proportions of the Size kept in sizeHolder.store. Mode 0 yields
 * the height matching a given width, and any other mode yields the width matching a given height.
 * A null dimension or a null Size yields null.
 */
package app.views;

import android.util.Size;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AspectRatioCalculator extends Lambda implements Function0 {
    public final int mode;
    public final Integer dimension;
    public final ConstraintHelper sizeHolder;

    public AspectRatioCalculator(Integer num, ConstraintHelper constraintHelper, int mode) {
        super(0);
        this.mode = mode;
        this.dimension = num;
        this.sizeHolder = constraintHelper;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Integer num = this.dimension;
                if (num == null) {
                    return null;
                }
                ConstraintHelper constraintHelper = this.sizeHolder;
                Size size = (Size) constraintHelper.store;
                if (size != null) {
                    // The product is computed in int before the float division, and the result is
                    // truncated. For a 1920x1080 Size and 400, 1080*400/1920 gives 225.
                    int height = (int) ((float) (size.getHeight() * num.intValue()) / size.getWidth());
                    return Integer.valueOf(height);
                }
                return null;
            default:
                Integer num2 = this.dimension;
                if (num2 == null) {
                    return null;
                }
                ConstraintHelper constraintHelper2 = this.sizeHolder;
                Size size2 = (Size) constraintHelper2.store;
                if (size2 != null) {
                    // This is the inverse of mode 0: for the same Size, 1920*225/1080 gives 400.
                    int width = (int) ((float) (size2.getWidth() * num2.intValue()) / size2.getHeight());
                    return Integer.valueOf(width);
                }
                return null;
        }
    }
}
