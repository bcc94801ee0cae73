/*
 * Game icon image view that draws a rounded-rectangle background and clips its content to that
 * shape. The corner radius is read as a float resource that acts as a factor of the view's size,
 * not as a fixed length.
 */
package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewOutlineProvider;

import com.galratix.app.store.R;
import com.galratix.app.store.drawables.GameIconRoundedCornersBackgroundDrawable;

/**
 * 角丸四角をBackgroundに用いるImageViewのカスタムクラス。
 */

public class ExpandableHeightGameIconImageView extends ExpandableHeightImageView {

    public ExpandableHeightGameIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Background drawableを設定し、かつoutlineを自動で計算させる設定を行う。
        // また、引数として、角丸の長さを四角のサイズに対する係数として指定する。
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed so that getFloat reads the final value;
        // the resource has to be a plain float, not a dimension with units.
        getResources().getValue(R.dimen.game_icon_corner_radius_percentage_factor, value, true);
        float cornerRadiusPercentageFactor = value.getFloat();
        setBackground(new GameIconRoundedCornersBackgroundDrawable(cornerRadiusPercentageFactor));
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setClipToOutline(true); // outlineの形で描画をクリップする
    }
}
