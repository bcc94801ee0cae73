/*
 * TextView that draws its text twice per frame, first stroked in an outline color and then filled
 * in the normal text color, which gives outlined text. Stroke color and width come from styled
 * attributes, or default to the current text color and zero. The width is kept in whole pixels
 * after setStrokeWidth converts it from sp. During the two-pass draw, isDrawing makes invalidate a
 * no-op, so the temporary color swaps do not schedule further redraws.
 */
package com.meldetia.outlinetextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galratix.app.store.R;

/**
 * TextView which draws a bordered text
 */
public class StrokedTextView extends TextView {
   public StrokedTextView(Context context, AttributeSet attrs) {
      super(context, attrs, 0, 0);

      if (attrs != null) {
         TypedArray attrArray = context.obtainStyledAttributes(attrs,
               R.styleable.StrokedTextAttrs);
         _strokeColor = attrArray.getColor(
               2 /* stroke color */, getCurrentTextColor());
         _strokeWidth = attrArray.getFloat(
               3 /* stroke width */, 0.0f /* default */);
         attrArray.recycle();
      } else {
         _strokeColor = getCurrentTextColor();
         _strokeWidth = 0.0f;
      }

      // The raw attribute value goes through setStrokeWidth so that it is converted from sp to
      // rounded pixels like any later value.
      setStrokeWidth(_strokeWidth);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // draw stroke, if stroke is wider than 0px
      if (_strokeWidth > 0.0) {
         // Must be set before the first setTextColor below, so any invalidate caused by the color
         // swaps is swallowed until the flag is cleared.
         isDrawing = true;
         final Paint paint = getPaint();
         final int previousColor = getCurrentTextColor();

         // set stroke paint
         paint.setStyle(Paint.Style.STROKE);
         paint.setStrokeWidth(_strokeWidth);
         setTextColor(_strokeColor);
         super.onDraw(canvas);

         // draw original text without stroke
         paint.setStyle(Paint.Style.FILL);
         paint.setStrokeWidth(0.0f);
         setTextColor(previousColor);
         super.onDraw(canvas);
         isDrawing = false;
      } else {
         super.onDraw(canvas);
      }
   }

   @Override
   public final void invalidate() {
      if (!isDrawing) {
         super.invalidate();
      }
   }

   /**
    * @param strokeColor
    *           Stroke color.
    */
   public void setStrokeColor(int strokeColor) {
      _strokeColor = strokeColor;
   }

   /**
    * @param strokeWidth
    *           Stroke width in scaled pixel (sp) units.
    */
   public void setStrokeWidth(float strokeWidth) {
      final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
      // Adding 0.5 before the int cast rounds to the nearest pixel: 1.5 sp at scaledDensity 2.0
      // gives 3.0 + 0.5 = 3.5, which truncates to 3.
      _strokeWidth = (int)((strokeWidth * scale) + 0.5f);
   }

   public int _strokeColor;
   public float _strokeWidth;
   public boolean isDrawing;
};
