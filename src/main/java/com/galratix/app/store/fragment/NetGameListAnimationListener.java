/*
 * Toggles the fragment's progress area around its slide animations: with type 0 it shows the area
 * as the animation starts, with any other type it hides it (GONE) once the animation ends; repeats
 * do nothing.
 */
package com.galratix.app.store.fragment;

import android.view.View;
import android.view.animation.Animation;

public final class NetGameListAnimationListener implements Animation.AnimationListener {
    // 0: 表示アニメーション（開始時に表示）、それ以外: 非表示アニメーション（終了時に隠す）
    public final int type;
    public final NetGameListBaseFragment fragment;

    public NetGameListAnimationListener(NetGameListBaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation a) {
        if (type != 0) {
            this.fragment.progressArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation a) {
        if (type == 0) {
            this.fragment.progressArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
