/*
 * Shows or hides an image view with a 300 ms alpha fade. The request is ignored when the view is
 * already in the wanted state; otherwise a fade-in makes the view visible as soon as the animation
 * starts, and a fade-out hides it only when the animation ends, so the fade can be seen.
 */
package com.galratix.app.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * ショートカットバナー
 */
public class ShortcutImageView extends ImageView {

    public ShortcutImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortcutImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShortcutImageView(final Context context) {
        super(context);
    }

    /**
     * Visibility設定（アニメーション付き）
     *
     * @param isVisible is displayed?
     */
    public void setVisibilityWithAnimation(final boolean isVisible) {
        // GONE counts as not visible here, so false on a GONE view returns at once and true fades
        // it in.
        if (isVisible == (getVisibility() == View.VISIBLE)) {
            return;
        }

        final Animation anim = new AlphaAnimation(isVisible ? 0.0f : 1.0f, isVisible ? 1.0f : 0.0f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {
                if (isVisible) {
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
                // 処理なし
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                if (!isVisible) {
                    // INVISIBLE rather than GONE keeps the view's layout space after the fade-out.
                    setVisibility(View.INVISIBLE);
                }
            }
        });
        startAnimation(anim);
    }
}
