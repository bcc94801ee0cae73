/*
 * Animation listener that switches the progress area's visibility. Type 0, used by showLoading's
 * slide-in, makes the area visible when the animation starts. Any other type, such as
 * dismissLoading's 1, hides it when the animation ends.
 */
package com.galratix.app.store.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 次のリスト読み込み状況の表示部アニメーションのためのリスナー
 */
public final class ProgressAnimationListener implements Animation.AnimationListener {


	/**
	 * 呼び出し元のフラグメント・クラス
	 */
	public final AppListFragment fragment;

	/**
	 * 種別
	 */
	public final int type;

	/**
	 * The type decides which callback acts: type 0 acts on start, and every other value acts on
	 * end.
	 */
	public ProgressAnimationListener(AppListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * アニメーション終了時
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.type) {
            case 0:
                return;
            default:
                // Hiding it after the slide-out means the moved area no longer takes up space or
                // shows.
                this.fragment.progressArea.setVisibility(View.GONE);
                return;
        }
    }

    /**
     * アニメーション繰り返し時
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * アニメーション開始時
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.type) {
            case 0:
                // The area starts GONE, so it has to be made visible here or the slide-in would
                // not be seen.
                this.fragment.progressArea.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
