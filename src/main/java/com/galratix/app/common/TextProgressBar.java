/*
 * A ProgressBar that paints one line of text centered over the bar. The setters for text, color
 * and size store the value and call postInvalidate, so the change appears on the next frame.
 * onDraw and those setters are synchronized on the view, so a value cannot change partway through
 * a draw.
 */
package com.galratix.app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * progressbarに text を入れ込む
 */
public class TextProgressBar extends ProgressBar {
    public String text = "";
    public int  textColor = Color.BLACK;
    /**
     * Passed to Paint.setTextSize, so the value is in pixels, not scaled units.
     */
    public float textSize = 15;

    /**text描画に必要なパラメータ群.*/
    public Paint textPaint = new Paint();
    public Rect  bounds    = new Rect();

    public TextProgressBar(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     */
    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     */
    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**boundsを取得.*/
    public Rect getBounds() {
        return bounds;
    }
    /**表示する文字を取得.*/
    public String getText() {
        return text;
    }
    /**textColorを取得.*/
    public int getTextColor() {
        return textColor;
    }
    /**文字描画に必要なPaintを取得.*/
    public Paint getTextPaint() {
        return textPaint;
    }
    /**文字描画サイズを取得.*/
    public float getTextSize() {
        return textSize;
    }

    /**
     * 描画処理
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These settings are reapplied on every draw, so any color or size set on a Paint given
        // through setTextPaint is replaced by textColor and textSize.
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        //文字描画範囲取得
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        //描画位置取得
        int x = getWidth() / 2 - bounds.centerX();
        // bounds is measured from the baseline, so its top is negative. For example, width 200,
        // height 40, centerX 30 and centerY -5 give x 70 and y 25, which puts the middle of the
        // text at the middle of the view.
        int y = getHeight() / 2 - bounds.centerY();
        //文字を描画
        canvas.drawText(text, x, y, textPaint);
    }

    /** boundsを設定.*/
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**表示する文字を設定.*/
    public synchronized void setText(String text) {
        // Null is stored as an empty string because onDraw calls text.length().
        if (text != null) {
            this.text = text;
        } else {
            this.text = "";
        }
        postInvalidate();
    }

    /**textColorを設定.*/
    public synchronized void setTextColor(int textColor) {
        this.textColor = textColor;
        postInvalidate();
    }

    /**文字描画に必要なPaintを設定.*/
    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    /***文字描画サイズを設定.*/
    public synchronized void setTextSize(float textSize) {
        this.textSize = textSize;
        postInvalidate();
    }
}
