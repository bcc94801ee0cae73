/*
 * Builds TranslateAnimation objects for sliding and pop-up effects; each method only returns the
 * animation, so the caller must start it, for example with startAnimation. Several methods change
 * the passed view straight away, setting visibility or layout before the animation runs. The slide
 * and pop-up methods attach listeners that, on end, clear the view's animation and, for forward
 * slides and pop-ups, re-lay it out so it stays where the motion stopped. Durations are 800 ms
 * except the six-argument slide, which uses 200 ms.
 */
package com.galratix.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class CommonAnimation {

	/**
	 * visible is a Boolean unboxed in the if, so null throws NullPointerException. When true the
	 * view is set GONE at once and the animation moves it up by its own height; when false it is
	 * made VISIBLE and slides down from one height above into place. setFillAfter keeps the end
	 * offset after the animation stops.
	 */
	public static TranslateAnimation getDropDownAnimation(Boolean visible, View viewIN) {
		final View view = viewIN;

		TranslateAnimation trans;
		if(visible){

			view.setVisibility(View.GONE);
			trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			trans.setDuration(800);
			trans.setFillAfter(true);

		}else{
			view.setVisibility(View.VISIBLE);
			//  1) fromXDelta の水平軸の位置
			//　2) toXDeltaの水平軸の位置
			//　3) fromYDeltaの縦軸の平行移動の初期位置
			//　4) toYDeltaの縦軸の平行移動の終了位置
			trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			trans.setDuration(800);
			trans.setFillAfter(true);
		}

					return trans;
	}

	public static TranslateAnimation getBottomUpAnimation(Boolean visible, View viewIN) {
		final View view = viewIN;

		TranslateAnimation trans;
		if(visible){

			view.setVisibility(View.GONE);
			trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			trans.setDuration(800);
			trans.setFillAfter(true);

		}else{

			// Lays the view out as a 1 by 1 box at the origin before it is shown; the slide then
			// runs from one height below to one height above.
			view.layout(0, 0, 1,1);
			view.setVisibility(View.VISIBLE);
			//  1) fromXDelta の水平軸の位置
			//　2) toXDeltaの水平軸の位置
			//　3) fromYDeltaの縦軸の平行移動の初期位置
			//　4) toYDeltaの縦軸の平行移動の終了位置
			trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			trans.setDuration(800);
			trans.setFillAfter(true);

			trans.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationEnd(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationStart(Animation arg0) {
				}

			});
		}

		return trans;
	}


	public static Animation getSlideAnimation(final View view,final int disapWidth,final int disapHeight,final boolean isBack) {

		// Slide distance in pixels, truncated toward zero: disapWidth 1080 gives 900, and 100
		// gives 83.
		final int SLIDING_SIZE = (int)(disapWidth/1.2);

		TranslateAnimation trans;

		if(!isBack){
			//  1) fromXDelta の水平軸の位置
			//　2) toXDeltaの水平軸の位置
			//　3) fromYDeltaの縦軸の平行移動の初期位置
			//　4) toYDeltaの縦軸の平行移動の終了位置
			trans = new TranslateAnimation(0f, SLIDING_SIZE, 0f, 0f );
			trans.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd( Animation animation ) {
					// Moves the left edge to the slid position while keeping the right edge, so
					// with width 1080 the view ends laid out from 900 to 1080, then clears the
					// finished animation from the view.
					view.layout(SLIDING_SIZE, 0, disapWidth, disapHeight);
					view.setAnimation(null);
				}
				public void onAnimationStart( Animation animation ) {
				}
				public void onAnimationRepeat( Animation animation ) {
				}
			});
			trans.setDuration(800);
		}else{
			// Restores the full layout first, so the animation starting at SLIDING_SIZE shows the
			// view at its slid position and carries it back to 0.
			view.layout(0, 0, disapWidth, disapHeight);

			trans = new TranslateAnimation(SLIDING_SIZE, 0f, 0f, 0f );
			trans.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd( Animation animation ) {
					view.setAnimation(null);
				}
				public void onAnimationStart( Animation animation ) {
				}
				public void onAnimationRepeat( Animation animation ) {
				}
			});
			trans.setDuration(800);
		}

		return trans;
	}

	public static Animation getSlideAnimation(final View view,final int nowX,final int newX,final int disapWidth,final int disapHeight,final boolean isBack) {

		TranslateAnimation trans;

		int to;
		if(!isBack){
			trans = new TranslateAnimation(0f, newX, 0f, 0f );
			final int SLIDING_SIZE = nowX;
			trans.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd( Animation animation ) {
					// The end position adds both offsets, e.g. nowX 100 and newX 50 lay the view
					// out from 150 to disapWidth, while the animation itself moved it only by
					// newX.
					view.layout(SLIDING_SIZE + newX , 0, disapWidth, disapHeight);
					view.setAnimation(null);
				}
				public void onAnimationStart( Animation animation ) {
				}
				public void onAnimationRepeat( Animation animation ) {
				}
			});
		}else{
			view.layout(0, 0, disapWidth, disapHeight);
			// The back slide starts from nowX when it is non-zero and falls back to newX when nowX
			// is 0.
			if(nowX != 0) {
				to = nowX;
			}else{
				to = newX;
			}
			trans = new TranslateAnimation(to, 0f, 0f, 0f );
			trans.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd( Animation animation ) {
					view.setAnimation(null);
				}
				public void onAnimationStart( Animation animation ) {
				}
				public void onAnimationRepeat( Animation animation ) {
				}
			});
		}

		trans.setDuration(200);
		return trans;
	}

	public static Animation getPopUp(final View view,final int disapWidth,final int disapHeight) {
		//  1) fromXDelta の水平軸の位置
		//　2) toXDeltaの水平軸の位置
		//　3) fromYDeltaの縦軸の平行移動の初期位置
		//　4) toYDeltaの縦軸の平行移動の終了位置
		Animation anim = new TranslateAnimation(0f,  0f, disapHeight, 0f);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd( Animation animation ) {
				view.layout(0, 0, disapWidth, disapHeight);
				view.setAnimation(null);
			}
			public void onAnimationStart( Animation animation ) {
				// On start the layout is kept at the origin, so only the translation that begins at
				// disapHeight offsets the view.
				view.layout(0, 0, disapWidth, disapHeight);
				view.setVisibility(View.VISIBLE);
			}
			public void onAnimationRepeat( Animation animation ) {
			}
		});

		anim.setDuration(800);

		return anim;
	}

	public static Animation getPupUpClose(final View view, final int disapWidth, final int disapHeight) {
		//  1) fromXDelta の水平軸の位置
		//　2) toXDeltaの水平軸の位置
		//　3) fromYDeltaの縦軸の平行移動の初期位置
		//　4) toYDeltaの縦軸の平行移動の終了位置
		Animation anim = new TranslateAnimation(0f,  0f, 0f, disapHeight);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd( Animation animation ) {
				// Leaves the view laid out one height below its origin, e.g. disapHeight 400 gives
				// top 400 and bottom 800, then hides it with GONE.
				view.layout(0, disapHeight, disapWidth, disapHeight*2);
				view.setAnimation(null);
				view.setVisibility(View.GONE);
			}
			public void onAnimationStart( Animation animation ) {
			}
			public void onAnimationRepeat( Animation animation ) {
			}
		});

		anim.setDuration(800);

		return anim;
	}
}
