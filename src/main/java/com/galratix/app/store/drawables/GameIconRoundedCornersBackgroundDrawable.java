/*
 * Gives a game icon background rounded corners that scale with its width. Each setBounds overload
 * lets GradientDrawable store the bounds first, then sets the corner radius to the width times the
 * stored fraction.
 */
package com.galratix.app.store.drawables;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public final class GameIconRoundedCornersBackgroundDrawable extends GradientDrawable {
    public final float cornerRadiusPercentage;

    public GameIconRoundedCornersBackgroundDrawable(float cornerRadiusPercentage) {
        this.cornerRadiusPercentage = cornerRadiusPercentage;
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The width is read back from getBounds after the super call, so a width of 120 with a
        // fraction of 0.25 gives a radius of 30.
        setCornerRadius(getBounds().width() * this.cornerRadiusPercentage);
    }

    @Override
    public final void setBounds(Rect bounds) {
        super.setBounds(bounds);
        setCornerRadius(getBounds().width() * this.cornerRadiusPercentage);
    }
}
